package ir.tapsell.mediation.core.internal

/**
 * Unchecked, so Java callbacks that cannot declare it may throw it too.
 */
class TapsellException(message: String) : RuntimeException(message)
