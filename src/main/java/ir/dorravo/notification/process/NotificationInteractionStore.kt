package ir.dorravo.notification.process

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.uiExecutor
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.push.InteractionStats
import ir.dorravo.notification.push.NotificationButtonData
import ir.dorravo.notification.push.NotificationData
import ir.dorravo.notification.push.NotificationInteractionException
import ir.dorravo.notification.transport.MessageSender
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.utils.common.days

/**
 * Builds the local [NotificationData] of notification messages and keeps a persisted
 * record of notification interactions keyed by message id.
 */
internal class NotificationInteractionStore(private val messageSender: MessageSender,
                                    private val settings: NotificationSettings,
                                    storage: MetrixStorage,
                                    private val queue: NotificationQueue) {

    companion object {
        /**
         * Retention passed to the persisted interaction map created below.
         */
        private val interactionRetention = days(7)
    }

    // A map containing a record of notifications keyed by their corresponding message ids.
    // This map is used for retrieving interactions where all we have is the message id.
    private val interactions: PersistedMap<InteractionStats> = storage.createStoredMap(
        "notification_interactions",
        InteractionStats::class.java,
        InteractionStats.Adapter(),
        interactionRetention
    )



    /**
     * Builds the [NotificationData] object from a [NotificationMessage] to create a notification locally.
     * @param message The notification message used to build the notification data
     */
    fun buildNotificationData(message: NotificationMessage) =
        message.run {
            val buttonIds = getNotificationButtonIds(buttons)
            // Button ids are read by position, so the id list must hold at least as many entries
            // as there are buttons, or this throws.
            val buttonData = buttons.mapIndexed { i, button -> NotificationButtonData(buttonIds[i], button.text, button.icon) }
            // Arguments are positional and must stay in the NotificationData constructor's order.
            NotificationData(
                messageId, title,
                content, bigTitle,
                bigContent, summary, image,
                icon, notifChannelId, customContent, buttonData
            )
        }

    /**
     * Records a tap on the notification or, with [buttonId], on one of its buttons, tells the
     * app's listener and reports the click upstream.
     */
    fun recordClick(message: NotificationMessage, buttonId: String?): InteractionStats {
        val stats = InteractionStats(System.currentTimeMillis(), buttonId)
        interactions.put(message.messageId, stats)
        settings.notificationListener?.let { listener ->
            val data = buildNotificationData(message)
            val button = data.buttons.firstOrNull { it.id == buttonId }
            uiExecutor {
                if (button == null) listener.onNotificationClicked(data)
                else listener.onNotificationButtonClicked(data, button)
            }
        }
        messageSender.courier.newMessage(
            TrackNotification("Click", message.messageId, buttonId?.let { mapOf("buttonId" to it) }),
            SendPriority.WHENEVER
        )
        return stats
    }

    /**
     * A missing record is logged as an error and returned as null rather than thrown, so callers
     * must handle null.
     */
    fun getInteraction(messageId: String): InteractionStats? = interactions[messageId]
        ?: let {
            Mlog.error(
                "Notification",
                "Notification Action",
                NotificationInteractionException("Notification interaction object missing"),
                "Message Id" to messageId
            )
            null
        }
}
