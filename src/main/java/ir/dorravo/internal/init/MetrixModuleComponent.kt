package ir.dorravo.internal.init

/**
 * A module's component, as registered in MetrixInternals.
 */
interface MetrixModuleComponent
