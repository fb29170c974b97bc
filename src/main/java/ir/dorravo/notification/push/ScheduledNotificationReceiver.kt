/*
 * Broadcast receiver run when an alarm fires. It looks up the queued message by the wrapper id
 * extra in AlarmScheduler's queue, removes the message from the queue, and then has the scheduler
 * show it.
 */
package ir.dorravo.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.component.NotificationComponent

/**
 * Shows a scheduled notification message when its alarm goes off. A message cancelled meanwhile is
 * no longer queued and is not shown.
 */
internal class ScheduledNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val alarms = MetrixInternals.getComponent(NotificationComponent::class.java)?.alarmScheduler
        if (alarms == null) {
            Mlog.error("Notification", "Notification component missing, scheduled notification not shown")
            return
        }
        val wrapperId = intent.getStringExtra(EXTRA_WRAPPER_ID)
        // A missing extra and an id that is no longer queued both give null here, for example a
        // message cancelled before its alarm fired.
        val message = wrapperId?.let { alarms.queue.messages[it] }
        if (message == null) {
            Mlog.debug("Notification", "Scheduled notification no longer queued", "Wrapper Id" to wrapperId)
            return
        }
        // The message is deleted before show, so it leaves the queue even if showing it fails.
        alarms.deleteMessage(message)
        alarms.show(message)
    }

    companion object {
        const val EXTRA_WRAPPER_ID = "wrapper_id"
    }
}
