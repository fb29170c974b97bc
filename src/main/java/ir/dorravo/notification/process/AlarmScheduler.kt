package ir.dorravo.notification.process

import android.content.Context

/**
 * Shows a notification message now, or sets an alarm for its scheduled time.
 */
internal class AlarmScheduler(val context: Context, val queue: NotificationQueue)
