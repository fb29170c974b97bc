package ir.dorravo.notification.process

/**
 * Error codes a notification's build may fail with.
 */
internal enum class ErrorCode
