/*
 * Bundles the services that the message handlers share; each handler reads only the ones it needs.
 */
package ir.dorravo.notification.handler

import ir.dorravo.notification.core.ConfigStore
import ir.dorravo.notification.inapp.InAppMessageReceiver
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.process.AlarmScheduler
import ir.dorravo.notification.process.NotificationStatusReporter
import ir.dorravo.notification.transport.IncomingMessages
import ir.dorravo.notification.transport.MessageSender

internal class MessageHandlerComponents(
    val incomingMessages: IncomingMessages,
    val messaging: MessageSender,
    val configStore: ConfigStore,
    val alarms: AlarmScheduler,
    val failureReporter: NotificationStatusReporter,
    inAppComponent: InAppComponent
) {
    /**
     * getReceiver is called once, at construction, and every later access returns that same
     * receiver.
     */
    val inAppHandler: InAppMessageReceiver = inAppComponent.getReceiver()
}
