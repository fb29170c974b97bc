package ir.dorravo.notification.messages

import ir.dorravo.notification.core.ConfigStore
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.handler.NotificationComponents
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.process.NotificationStatusReporter
import ir.dorravo.notification.push.ErrorStatsManager_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.transport.IncomingMessages

internal object MessageDispatcher_Provider {
    private val instance = CoreScoped {
        NotificationComponents(
            IncomingMessages(MetrixMoshi_Provider.get()),
            MessageSender_Provider.get(),
            ConfigStore(
                MetrixStorage_Provider.get().preferences,
                MetrixMoshi_Provider.get()
            ),
            NotificationController_Provider.get(),
            NotificationStatusReporter(MessageSender_Provider.get(), ErrorStatsManager_Provider.get()),
            InAppMessageControllerFactory_Provider.get()
        )
    }

    fun get(): NotificationComponents = instance.get()
}
