package ir.tapsell.mediation.core

/**
 * Wraps an error that escaped a task of the SDK's executors.
 */
class TapsellUnhandledException(cause: Throwable) : Exception(cause)
