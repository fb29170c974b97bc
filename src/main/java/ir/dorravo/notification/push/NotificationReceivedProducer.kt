/*
 * Takes one received notification message through a duplicate check, a settings check, building
 * and display. It reports the outcome as a TaskResult, which NotificationBuildTask maps to a
 * WorkManager result. handledMessages is the shared state: handOver records each message that is
 * shown or passed to the app, and checkDuplicate consults it on later deliveries. A build failure
 * returns RETRY, while a duplicate or disabled notifications return FAILURE so they are not tried
 * again.
 */
package ir.dorravo.notification.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.uiExecutor
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.process.FailureReason
import ir.dorravo.notification.process.NotificationComponents
import ir.dorravo.notification.process.NotificationInteractionStore
import ir.dorravo.notification.process.NotificationSoundPlayer
import ir.dorravo.notification.process.NotificationStatusReporter
import ir.dorravo.notification.utils.ScreenWaker
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.utils.common.days
import ir.dorravo.utils.common.seconds

/**
 * Handles each received notification message: drops a duplicate, builds the notification and shows
 * it, with its sound and screen wake, and tells the app's listener.
 */
internal class NotificationReceivedProducer(
    private val components: NotificationComponents,
    private val interactionStore: NotificationInteractionStore,
    private val statusReporter: NotificationStatusReporter
) {
    private val context: Context = components.context

    /**
     * When each message was shown or handed to the app, by message id.
     */
    private val handledMessages: PersistedMap<Long> = components.storage.createStoredMap(
        "notification_handled_messages",
        Long::class.javaObjectType,
        components.moshi.adapter(Long::class.javaObjectType),
        days(7)
    )

    /**
     * The order matters. The duplicate check comes first, so a message the app already has is not
     * shown or handed over twice. handOver runs only after notify, so a failed build leaves the
     * message unrecorded, and the retry is not dropped as a duplicate.
     */
    fun produce(message: NotificationMessage): TaskResult {
        try {
            checkDuplicate(message)
        } catch (e: DuplicateNotificationError) {
            Mlog.warn("Notification", "Duplicate notification dropped", e, "Message Id" to message.messageId)
            return TaskResult.FAILURE
        }
        if (!message.showNotification) {
            // A message with nothing to display goes straight to the listener and is still
            // recorded as handled.
            handOver(message)
            return TaskResult.SUCCESS
        }
        // forcePublish overrides the user's switch. With notifications disabled and forcePublish
        // true, the message is still built and shown.
        if (!components.settings.notificationsEnabled && !message.forcePublish) {
            Mlog.info("Notification", "Notifications are disabled, message not shown", "Message Id" to message.messageId)
            return TaskResult.FAILURE
        }
        val notification = try {
            NotificationBuilder(components, message).build()
        } catch (e: NotificationBuildException) {
            Mlog.warn("Notification", "Building notification failed, will retry", e, "Message Id" to message.messageId)
            return TaskResult.RETRY
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(message.messageId.hashCode(), notification)
        Mlog.debug("Notification", "Notification shown", "Message Id" to message.messageId)
        handOver(message)

        if (message.wakeScreen) ScreenWaker(context).wakeScreen()
        val soundUrl = message.soundUrl
        // A sound needs both a URL in the message and custom sounds enabled in the settings.
        if (soundUrl != null && components.settings.isCustomSoundEnabled()) {
            NotificationSoundPlayer(soundUrl, seconds(30)).prepare().justDo("Notification")
        }
        // Steps failed on the way: the server learns which, and the message's error stats go.
        if (components.errorStatsManager.errorStats[message.messageId] != null) {
            // A stat entry for the message means some step failed during this attempt or an
            // earlier one, even though this attempt produced a notification.
            statusReporter.reportStatusFor(message, FailureReason.BUILD_STEP_FAILED)
        }
        return TaskResult.SUCCESS
    }

    /**
     * Records the message as handled and gives its data to the app's listener.
     */
    private fun handOver(message: NotificationMessage) {
        // The stored value is the time of handling, but this class only checks whether an entry
        // exists. The map is created with a 7-day setting.
        handledMessages.put(message.messageId, System.currentTimeMillis())
        // The listener is read on each call, so one set later still receives later messages. The
        // data is built on this thread and delivered on the UI thread.
        components.settings.notificationListener?.let { listener ->
            val data = interactionStore.buildNotificationData(message)
            uiExecutor { listener.onNotificationReceived(data) }
        }
    }

    @Throws(DuplicateNotificationError::class)
    fun checkDuplicate(message: NotificationMessage): NotificationMessage {
        // allowDuplicates skips the check. Otherwise, an id already in handledMessages throws, and
        // produce returns FAILURE.
        if (!message.allowDuplicates && handledMessages[message.messageId] != null) {
            throw DuplicateNotificationError(message.messageId)
        }
        return message
    }

    companion object {
        /**
         * Gets the sound at [soundUrl] ready and plays it.
         */
        @JvmStatic
        fun prepareSound(producer: NotificationReceivedProducer, soundUrl: String): Any =
            NotificationSoundPlayer(soundUrl, seconds(30)).prepare()

        /**
         * Shows [notification] under [id] and hands the message over.
         */
        @JvmStatic
        fun showAndHandOver(message: NotificationMessage, producer: NotificationReceivedProducer, id: Int, notification: Notification) {
            (producer.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
            producer.handOver(message)
        }

        @JvmStatic
        fun logHandlingError(producer: NotificationReceivedProducer, message: NotificationMessage, error: Throwable) {
            Mlog.error("Notification", "Handling notification failed", error, "Message Id" to message.messageId)
        }

        @JvmStatic
        fun callWithMessageFirst(producer: NotificationReceivedProducer, message: NotificationMessage): Any = producer.produce(message)

        /**
         * The message's notification, built without showing it.
         */
        @JvmStatic
        fun buildNotification(message: NotificationMessage, producer: NotificationReceivedProducer): Any =
            NotificationBuilder(producer.components, message).build()

        /**
         * Whether the message of [messageId] was shown or handed to the app.
         */
        @JvmStatic
        fun isHandled(producer: NotificationReceivedProducer, messageId: String): Any = producer.handledMessages[messageId] != null

        @JvmStatic
        fun mapUnitFirst(message: NotificationMessage, producer: NotificationReceivedProducer, unit: Unit): Any = producer.produce(message)

        @JvmStatic
        fun mapUnitSecond(message: NotificationMessage, producer: NotificationReceivedProducer, unit: Unit): Any = producer.handOver(message)
    }
}
