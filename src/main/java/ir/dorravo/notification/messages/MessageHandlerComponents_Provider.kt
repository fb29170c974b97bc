/*
 * Gathers into one MessageHandlerComponents the objects that every message handler is given. Most
 * of them come from their own providers, and the few that have none are built here.
 */
package ir.dorravo.notification.messages

import ir.dorravo.notification.core.ConfigStore
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.handler.MessageHandlerComponents
import ir.dorravo.notification.inapp.InAppComponent_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.process.NotificationStatusReporter
import ir.dorravo.notification.push.ErrorStatsManager_Provider
import ir.dorravo.notification.push.AlarmScheduler_Provider
import ir.dorravo.notification.transport.IncomingMessages

internal object MessageHandlerComponents_Provider {
    private val instance = CoreScoped {
        // IncomingMessages, ConfigStore and NotificationStatusReporter are constructed in this
        // factory rather than fetched, so they are reached only through this bundle. The reporter
        // shares the sender from MessageSender_Provider with the bundle itself.
        MessageHandlerComponents(
            IncomingMessages(MetrixMoshi_Provider.get()),
            MessageSender_Provider.get(),
            ConfigStore(
                MetrixStorage_Provider.get().preferences,
                MetrixMoshi_Provider.get()
            ),
            AlarmScheduler_Provider.get(),
            NotificationStatusReporter(MessageSender_Provider.get(), ErrorStatsManager_Provider.get()),
            InAppComponent_Provider.get()
        )
    }

    fun get(): MessageHandlerComponents = instance.get()
}
