/*
 * Hands each scheduled notification message to the alarm scheduler, the same call that
 * NotificationHandler makes.
 */
package ir.dorravo.notification.handler

import ir.dorravo.notification.messages.downstream.NotificationMessage

internal class ScheduledNotificationHandler(val components: MessageHandlerComponents) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        components.alarms.schedule(message)
    }
}
