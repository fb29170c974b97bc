/*
 * Marks the raw data's message_id as PARSE_FAILED; the cast throws first if message_id is missing,
 * null or not a String.
 */
package ir.dorravo.notification.handler

import ir.dorravo.notification.process.FailureReason

internal class ParseFailedLogHandler(
    val components: MessageHandlerComponents
) : (Map<String, Any?>) -> Unit {
    override fun invoke(data: Map<String, Any?>) {
        components.failureReporter.reportStatus(
            data["message_id"] as String,
            FailureReason.PARSE_FAILED
        )
    }
}
