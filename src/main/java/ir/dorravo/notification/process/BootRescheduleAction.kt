/*
 * Re-arms queued notification messages after a boot. Each message whose scheduled time is still in
 * the future gets a new alarm. A past or missing scheduled time leads to the alarm being
 * cancelled, the message deleted and its queue entry removed.
 */
package ir.dorravo.notification.process

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.notification.utils.wrapperIdOfMessage
import java.util.Date

internal class BootRescheduleAction(
    private val manager: AlarmScheduler
) : (Boolean) -> Unit {
    override fun invoke(booted: Boolean) {
        // Copies the values first, so queue.remove inside the loop does not alter the collection
        // being iterated.
        val messages: List<NotificationMessage> = manager.queue.messages.values.toList()
        for(message in messages) {
            // A null scheduledTime falls into the else branch and is discarded.
            if(message.scheduledTime?.after(Date()) == true) {
                // Should schedule it
                manager.scheduleAlarm(message).justDo("Notification")
            } else {
                // Should schedule, but its moment has passed. Cancel and delete it.
                manager.cancelAlarm(message)
                manager.deleteMessage(message)
                // The queue is keyed by the wrapper id derived from the message id, not by the raw
                // id.
                manager.queue.remove(wrapperIdOfMessage(message.messageId))
            }
        }
        // The count includes discarded messages as well as rescheduled ones.
        if(messages.isNotEmpty()) {
            Mlog.debug("Notification", "${messages.size} notifications rescheduled on system boot")
        }
    }
}
