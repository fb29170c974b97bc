/*
 * Builds a message's Android Notification as a fixed list of steps on one shared
 * Notification.Builder. steps() wraps each step in a NotificationActionHolder. runStep runs the
 * step and records any failure in the ErrorStatsManager held by NotificationComponents.
 * buildFromStepResults then turns all the results into the finished notification, or into a
 * NotificationBuildException naming the failed steps. Because the steps share builder and
 * pictureStyle, their order matters: IMAGE must run before BIG_ICON, and NOTIF_ICON runs after
 * SMALL_ICON so that a downloaded small icon replaces the resource icon. Downloads block the
 * building thread.
 */
package ir.dorravo.notification.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.process.BuildStep
import ir.dorravo.notification.process.NotificationActionHolder
import ir.dorravo.notification.process.NotificationComponents
import ir.dorravo.notification.utils.IconHelper
import ir.dorravo.notification.utils.applyShortcutBadge
import ir.dorravo.notification.utils.createDefaultNotificationChannel
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.notification.utils.notificationFlag

/**
 * The outcome of one build step: [error] is null when the step went through.
 */
internal class BuildStepResult(val step: BuildStep, val error: Exception?)

/**
 * Builds a message's notification step by step. A step with a primary action (downloads, parsed
 * values) runs it until the step has failed as often as ErrorStatsManager allows; from then on its
 * secondary action stands in, so a later attempt shows the notification without it. Every failed
 * step is recorded, and one failure fails the whole build, to be tried again.
 */
internal class NotificationBuilder(
    private val components: NotificationComponents,
    private val message: NotificationMessage
) {
    private val context: Context = components.context
    private val builder = @Suppress("DEPRECATION") Notification.Builder(context)
    /**
     * Set only by the IMAGE step. BIG_ICON adds its icon through a null-safe call, so it does
     * nothing when no image was set.
     */
    private var pictureStyle: Notification.BigPictureStyle? = null

    /**
     * Every step runs, even after an earlier one fails, so all failures of one build are recorded
     * before the results are judged together.
     */
    @Throws(NotificationBuildException::class)
    fun build(): Notification = buildFromStepResults(builder, this, steps().map { runStep(it) }) as Notification

    private fun runStep(holder: NotificationActionHolder): BuildStepResult {
        val primaryAction = holder.primaryAction
        val errorStats = components.errorStatsManager
        try {
            // The primary action runs only while this step's failures for the message are under
            // ErrorStatsManager's limit. After that, or when there is no primary action, the
            // secondary runs. For the download steps the secondary is empty, so an icon that keeps
            // failing is left out and the step passes.
            if (primaryAction != null && !errorStats.hasReachedMaxAttempts(message.messageId, holder.step)) primaryAction()
            else holder.secondaryAction()
        } catch (e: Exception) {
            // The exception text is stored in the message's NotificationErrorStat before
            // recordBuildStepError is called. A repeated failure of the same step overwrites the
            // earlier text.
            errorStats.errorStats.put(message.messageId, errorStats.getErrorStat(message).apply { exceptions[holder.step] = e.toString() })
            errorStats.recordBuildStepError(message, holder.step)
            // The exception is returned rather than thrown, so the remaining steps still run.
            return BuildStepResult(holder.step, e)
        }
        return BuildStepResult(holder.step, null)
    }

    @Suppress("DEPRECATION")
    private fun steps(): List<NotificationActionHolder> = with(message) {
        // Steps given only a trailing lambda do all their work in the secondary action, so the
        // attempt limit never switches them to a fallback.
        listOf(
            NotificationActionHolder(BuildStep.CHANNEL) {
                // On releases before O this step does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(channelId())
            },
            NotificationActionHolder(BuildStep.ACTION) {
                // A tap on the body, not on a button, passes a null button id to the action
                // service.
                builder.setContentIntent(actionIntent(null)).setAutoCancel(true)
            },
            NotificationActionHolder(BuildStep.TITLE) {
                builder.setContentTitle(title).setContentText(content)
            },
            NotificationActionHolder(BuildStep.BIG_TEXT) {
                // The BigTextStyle is used only when one of its three fields is set; missing big
                // fields fall back to the normal title and text. Because the builder keeps a
                // single style, the later IMAGE step replaces this one.
                if (bigTitle != null || bigContent != null || summary != null) builder.setStyle(
                    Notification.BigTextStyle().setBigContentTitle(bigTitle ?: title).bigText(bigContent ?: content).setSummaryText(summary)
                )
            },
            NotificationActionHolder(BuildStep.ICON, primary(icon) { builder.setLargeIcon(downloadIcon(it)) }) {},
            NotificationActionHolder(BuildStep.IMAGE, primary(image) {
                // The picture is decoded from a downloaded file, and the summary falls back to the
                // content text.
                pictureStyle = Notification.BigPictureStyle().bigPicture(download(it))
                    .setBigContentTitle(bigTitle ?: title).setSummaryText(summary ?: content)
                builder.setStyle(pictureStyle)
            }) {},
            NotificationActionHolder(BuildStep.BIG_ICON, primary(bigIcon) { pictureStyle?.bigLargeIcon(downloadIcon(it)) }) {},
            NotificationActionHolder(BuildStep.SMALL_ICON) {
                // A resource id of 0 means no icon matched the name. For example, an unknown name
                // gives 0, and the app's own icon is used instead.
                builder.setSmallIcon(IconHelper.getIconResourceByMaterialName(context, notifIcon).takeIf { it != 0 } ?: context.applicationInfo.icon)
            },
            NotificationActionHolder(BuildStep.BUTTONS) {
                // Buttons are paired with their ids by position before sorting by order, so each
                // id stays with its button. zip stops at the shorter of the two lists.
                buttons.zip(getNotificationButtonIds(buttons)).sortedBy { it.first.order }.forEach { (button, id) ->
                    builder.addAction(IconHelper.getIconResourceByMaterialName(context, button.icon), button.text, actionIntent(id))
                }
            },
            NotificationActionHolder(BuildStep.LED, primary(ledColor) { builder.setLights(Color.parseColor(it), ledOnTime, ledOffTime) }) {},
            NotificationActionHolder(BuildStep.NOTIF_ICON, primary(notifIconUrl?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.M }) {
                builder.setSmallIcon(Icon.createWithBitmap(downloadIcon(it)))
            }) {},
            NotificationActionHolder(BuildStep.PRIORITY) { builder.setPriority(priority) },
            NotificationActionHolder(BuildStep.TICKER) { builder.setTicker(ticker) },
            NotificationActionHolder(BuildStep.BADGE) {
                // The badge number is set on the notification and is also applied to the app's
                // shortcut badge.
                badgeState?.let {
                    builder.setNumber(it)
                    applyShortcutBadge(context, it)
                }
            }
        )
    }

    /**
     * A primary action only for a message that has [value].
     */
    private fun primary(value: String?, action: (String) -> Unit): (() -> Unit)? = value?.let { { action(it) } }

    /**
     * The message's channel when the app has created it, else the SDK's default channel.
     */
    private fun channelId(): String {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The message's channel is used only if the NotificationManager already knows it.
        message.notifChannelId?.let { if (manager.getNotificationChannel(it) != null) return it }
        // The default channel is created before its id is returned, so the builder never names a
        // channel that does not exist.
        createDefaultNotificationChannel(context)
        return "__metrix_notif_channel_id"
    }

    /**
     * Starts NotificationActionService with the message and the tapped button's id; the request
     * code keeps each button's intent apart.
     */
    private fun actionIntent(buttonId: String?): PendingIntent {
        // The whole message travels as JSON in an extra for the action service.
        val intent = Intent(context, NotificationActionService::class.java)
            .putExtra(NotificationActionService.EXTRA_MESSAGE, components.moshi.adapter(NotificationMessage::class.java).toJson(message))
            .putExtra(NotificationActionService.EXTRA_BUTTON_ID, buttonId)
        // Kotlin's string concatenation turns a null into "null". For example, message "m1" hashes
        // "m1null" for a body tap and "m1b2" for button "b2", so each intent gets its own request
        // code.
        return PendingIntent.getService(context, (message.messageId + buttonId).hashCode(), intent, notificationFlag())
    }

    /**
     * Icons are fetched in the variant made for the screen's density.
     */
    private fun downloadIcon(url: String): Bitmap = download(IconHelper.getIconForDevice(context, url))

    private fun download(url: String): Bitmap {
        // blockingGet waits for the download on the building thread and rethrows its error, which
        // fails the step.
        val file = components.fileDownloader.download(url).blockingGet()
        try {
            // decodeFile returns null for a file it cannot decode, and that null becomes a step
            // failure.
            return BitmapFactory.decodeFile(file.path) ?: throw NotificationBuildException("Not an image: $url")
        } finally {
            // The downloaded file is removed on both paths; a decoded bitmap no longer needs it.
            file.delete()
        }
    }

    companion object {
        @JvmStatic
        fun callWithOwner(builder: NotificationBuilder): Any = builder.build()

        @JvmStatic
        fun callWithNotification(builder: NotificationBuilder, notification: Notification): Any = notification

        @JvmStatic
        fun callWithBuilder(builder: NotificationBuilder, notificationBuilder: Notification.Builder): Any = notificationBuilder.build()

        @JvmStatic
        fun toBuildException(error: Throwable): Any = NotificationBuildException(error.toString())

        @JvmStatic
        fun mapNotificationPair(first: Notification, second: Notification): Any = first to second

        /**
         * Shows the built notification, under the id the producer gives the message.
         */
        @JvmStatic
        fun showNotification(builder: NotificationBuilder, notification: Notification) {
            (builder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(builder.message.messageId.hashCode(), notification)
        }

        /**
         * Only a failed build is worth another try.
         */
        @JvmStatic
        fun isBuildFailure(builder: NotificationBuilder, error: Exception): Boolean = error is NotificationBuildException

        /**
         * The notification of [notificationBuilder] once every step in [results] went through; else
         * the failed steps fail the build.
         */
        @JvmStatic
        fun buildFromStepResults(notificationBuilder: Notification.Builder, builder: NotificationBuilder, results: List<*>): Any {
            // Entries that are not BuildStepResult are ignored. For example, failures in TITLE and
            // LED give [TITLE, LED] in the exception message.
            val failedSteps = results.filterIsInstance<BuildStepResult>().filter { it.error != null }.map { it.step }
            if (failedSteps.isNotEmpty()) {
                // NotificationReceivedProducer turns this exception into RETRY. On later attempts,
                // steps whose failures reached the limit run their secondary actions.
                throw NotificationBuildException("Building notification ${builder.message.messageId} failed in $failedSteps")
            }
            // The notification is built only when no step failed.
            return notificationBuilder.build()
        }

        @JvmStatic
        fun mapThrowableFirst(builder: NotificationBuilder, error: Throwable): Any =
            NotificationBuildException("Building notification ${builder.message.messageId} failed: $error")

        @JvmStatic
        fun mapBuilderFirst(builder: NotificationBuilder, notificationBuilder: Notification.Builder): Any = notificationBuilder.build()

        @JvmStatic
        fun mapNotification(builder: NotificationBuilder, notification: Notification): Any = notification

        /**
         * Whether the step went through.
         */
        @JvmStatic
        fun isStepPassed(builder: NotificationBuilder, result: BuildStepResult): Any = result.error == null

        @JvmStatic
        fun mapUnit(builder: NotificationBuilder, unit: Unit): Any = builder.build()

        @JvmStatic
        fun mapThrowableSecond(builder: NotificationBuilder, error: Throwable): Any = mapThrowableFirst(builder, error)

        @JvmStatic
        fun mapBuilderSecond(builder: NotificationBuilder, notificationBuilder: Notification.Builder): Any = notificationBuilder.build()
    }
}
