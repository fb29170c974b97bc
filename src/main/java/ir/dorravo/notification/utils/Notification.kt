/*
 * Helpers for notification channels, pending-intent flags and message and button ids. Each
 * channel-building path ends in the overload taking a NotificationChannel, which registers it with
 * the system NotificationManager. The four-argument overload fills in defaults that the full
 * overload then turns into a default-importance channel. The default channel is created only when
 * no channel with its fixed id exists yet.
 */
package ir.dorravo.notification.utils

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Build

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationButton

/**
 * Channel APIs exist only from Android O on, and this annotation only silences lint, so callers
 * must check the SDK level.
 */
@TargetApi(Build.VERSION_CODES.O)
internal fun createDefaultNotificationChannel(context: Context) {
    val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    // Checking first makes repeated calls do nothing after the first, so the log and creation
    // happen once per channel id.
    if (notificationManager.getNotificationChannel("__metrix_notif_channel_id") == null) {
        Mlog.info("Notification", "Creating default notification channel")
        val defaultChannelName = "Default Channel"
        val defaultChannel = NotificationChannel("__metrix_notif_channel_id", defaultChannelName, NotificationManager.IMPORTANCE_HIGH)
        defaultChannel.enableLights(true)
        // Register default channel in application notification manager.
        notificationManager.createNotificationChannel(defaultChannel)
    }
}

internal fun createNotificationChannel(
    context: Context,
    channelId: String,
    channelName: String,
    channelDescription: String?,
    importance: Int,
    lightEnable: Boolean,
    vibrationEnable: Boolean,
    showBadge: Boolean,
    ledColor: Int,
    vibrationPattern: LongArray?
) {
    // Importance outside 0..5 falls back to IMPORTANCE_DEFAULT, so -1 or 7 become default while 4
    // passes through unchanged.
    val importanceValue = if(importance < 0 || importance > 5) NotificationManager.IMPORTANCE_DEFAULT else importance
    val channel = NotificationChannel(channelId, channelName, importanceValue)
    if (channelDescription != null) {
        channel.description = channelDescription
    }
    channel.enableLights(lightEnable)
    channel.lightColor = ledColor
    channel.setShowBadge(showBadge)
    channel.enableVibration(vibrationEnable)
    // A null or empty pattern leaves the channel's vibration pattern unset.
    if (vibrationPattern != null && vibrationPattern.isNotEmpty()) {
        channel.vibrationPattern = vibrationPattern
    }
    createNotificationChannel(context, channel)
}

internal fun createNotificationChannel(context: Context, channelId: String, channelName: String, channelDescription: String?) {
    // Importance -1 becomes IMPORTANCE_DEFAULT in the full overload; lights, vibration and badge
    // are off, LED color is 0 and there is no pattern.
    createNotificationChannel(
        context,
        channelId,
        channelName,
        channelDescription,
        -1, false, false, false, 0, null
    )
}

internal fun createNotificationChannel(context: Context, channel: NotificationChannel) {
    val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
}

internal fun removeNotificationChannel(context: Context, notificationChannelId: String) {
    val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.deleteNotificationChannel(notificationChannelId)
}

internal fun notificationFlag(): Int {
    // FLAG_IMMUTABLE is required for pending intents on Android 12 and later, and
    // FLAG_UPDATE_CURRENT makes a matching existing intent take the new extras.
    return PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
}

internal fun wrapperIdOfMessage(messageId: String): String {
    val separatorIndex = messageId.indexOf('#')
    // Wrapper id starts right after the separator; -1 when no separator exists
    val startIndex = if (separatorIndex == -1) -1 else separatorIndex + 1
    // For "abc#w1" the separator is at 3 and the start is 4, and 4 < 5 returns "w1". For "abc#w" 4
    // < 4 fails, so a one-character tail returns the whole id.
    return if (startIndex != -1 && startIndex < messageId.length - 1) {
        messageId.substring(startIndex)
    } else {
        Mlog.warn("Notification", "Failed to get WrapperId. Passing messageId in case of Debugging")
        messageId
    }
}

internal fun getNotificationButtonIds(buttons: List<NotificationButton>): List<String> {
    // A button without an id gets a positional one, so the third such button becomes Button#2.
    return buttons.mapIndexed { index, notifButton ->
        notifButton.id ?: "Button#$index"
    }
}
