package ir.dorravo.notification.utils

/**
 * Wraps an error that no code of the notification module handled, for the log.
 */
class MetrixNotificationUnhandledException(cause: Throwable) : Exception(cause)
