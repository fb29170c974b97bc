package ir.tapsell.mediation.core.internal

/**
 * True only in development builds of the SDK; this is a release build.
 */
fun development(): Boolean = false
