/*
 * Sends a Delivery tracking message through the courier when an incoming payload asks for one. It
 * does nothing unless request_delivery is true. When track_id is absent it logs an error and
 * stops, and when track_id is empty it logs a warning instead of sending.
 */
package ir.dorravo.notification.handler

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.transport.MessagePayload

internal class DeliveryReceiptHandler(val components: MessageHandlerComponents) : (MessagePayload) -> Unit {
    override fun invoke(payload: MessagePayload) {
        val messaging = components.messaging
        // Unchecked cast: a payload whose data is not a Map throws here.
        val data = payload.data as Map<*, *>

        // A missing key and a non-Boolean value both count as false.
        val shouldSendDeliveryMessage = data["request_delivery"] as? Boolean ?: false

        if (shouldSendDeliveryMessage) {
            if (!data.containsKey("track_id")) {
                Mlog.error(
                    "Messaging", "Cannot send delivery message because original message is missing track_id",
                    "Message Data" to data
                )

                return
            }

            // The value must be a String; a null or a value of another type throws here.
            val originalMessageId = data["track_id"] as String
            Mlog.debug(
                "Messaging", "Sending delivery message",
                "Original Message Id" to originalMessageId
            )

            if (originalMessageId.isNotEmpty()) {
                messaging.courier.newMessage(
                    TrackNotification("Delivery", originalMessageId),
                    SendPriority.WHENEVER
                )
            } else {
                Mlog.warn(
                    "Messaging", "Unable to send delivery message",
                    "Original Message Id" to originalMessageId
                )
            }
        }
    }
}
