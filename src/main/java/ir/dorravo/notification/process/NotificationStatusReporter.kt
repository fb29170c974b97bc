/*
 * Sends one upstream report of a message's build outcome, carrying the status code plus any
 * exceptions, validation errors and exhausted build steps recorded for that message id, then
 * clears those records; reportStatusFor only unwraps the message id.
 */
package ir.dorravo.notification.process

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.transport.MessageSender

internal class NotificationStatusReporter(private val messageSender: MessageSender,
                                          private val errorStats: ErrorStatsManager) {

    /**
     * Sends a notification status report and clears the error stats of the message
     */
    fun reportStatus(messageId: String, failureReason: FailureReason) {
        val status = failureReason.statusCode
        // Empty collections become null, so the string template sends the text "null" instead of
        // an empty list.
        val exceptions = errorStats.errorStats[messageId]?.exceptions?.takeIf { it.isNotEmpty() }
        val validationErrors = errorStats.errorStats[messageId]?.validationErrors?.takeIf { it.isNotEmpty() }
        // A step counts as skipped only if it has recorded exceptions and has reached its maximum
        // attempts.
        val skippedSteps = errorStats.errorStats[messageId]?.exceptions?.keys?.filter { step ->
            errorStats.hasReachedMaxAttempts(key = messageId, buildStep = step)
        }
            ?.takeIf { it.isNotEmpty() }

        messageSender.courier.newMessage(
            TrackNotification(
                name = "NotificationStatusReport",
                messageId = messageId,
                data = mapOf(
                    "status" to "$status",
                    "exceptions" to "$exceptions",
                    "validationErrors" to "$validationErrors",
                    "skippedSteps" to "$skippedSteps"
                )
            ), SendPriority.WHENEVER
        )
        // Clearing after sending means a second report for the same id carries null for all three
        // lists.
        errorStats.errorStats.remove(messageId)
    }

    fun reportStatusFor(message: NotificationMessage, failureReason: FailureReason) {
        reportStatus(message.messageId, failureReason)
    }
}
