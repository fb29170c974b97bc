/*
 * Pairs each failure reason with the integer code sent in status reports.
 */
package ir.dorravo.notification.process

/**
 * Why a notification message was not shown as sent, as its status report tells the server.
 */
internal enum class FailureReason(val statusCode: Int) {
    PARSE_FAILED(1),
    BUILD_STEP_FAILED(2)
}
