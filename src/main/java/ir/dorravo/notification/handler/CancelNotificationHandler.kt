/*
 * Cancels a scheduled notification by rebuilding a broadcast PendingIntent for
 * ScheduledNotificationReceiver, keyed by the message id's hashCode. It cancels that intent with
 * AlarmManager and then drops the id from the alarm queue.
 */
package ir.dorravo.notification.handler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage
import ir.dorravo.notification.push.ScheduledNotificationReceiver
import ir.dorravo.notification.utils.notificationFlag

internal class CancelNotificationHandler(val components: MessageHandlerComponents) : (CancelNotificationMessage) -> Unit {
    override fun invoke(message: CancelNotificationMessage) {
        val alarms = components.alarms
        val manager = alarms.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val intent = Intent(alarms.context, ScheduledNotificationReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(
                alarms.context,
                message.id.hashCode(),
                intent,
                notificationFlag()
            )
        // If the alarm service is unavailable the cast yields null and the cancel is skipped, but
        // the queue entry is still removed.
        manager?.cancel(pendingIntent)

        alarms.queue.remove(message.id)

        Mlog.debug(
            "Notification", "Scheduled notification canceled",
            "Wrapper Id" to message.id
        )
    }
}
