/*
 * Passes each notification message to the alarm scheduler, which handles scheduling and timing.
 */
package ir.dorravo.notification.handler

import ir.dorravo.notification.messages.downstream.NotificationMessage

internal class NotificationHandler(val components: MessageHandlerComponents) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        components.alarms.schedule(message)
    }
}
