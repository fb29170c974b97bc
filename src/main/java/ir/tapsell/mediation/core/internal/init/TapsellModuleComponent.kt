package ir.tapsell.mediation.core.internal.init

/**
 * What a module registers in TapsellInternals for the other modules to find.
 */
interface TapsellModuleComponent
