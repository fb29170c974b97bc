/*
 * registerHandlers puts one route per message kind on the shared IncomingMessages. Each route
 * pairs a factory, which gives a Moshi adapter for a type code, with a handler built over the same
 * components. It also sets a handler for payloads in general and one for parse failures. Every
 * handler gets the one MessageHandlerComponents, so they all share its sender, config store,
 * scheduler and in-app component.
 */
package ir.dorravo.notification.messagingcore

import ir.dorravo.notification.handler.CancelNotificationHandler
import ir.dorravo.notification.handler.ConfigUpdateHandler
import ir.dorravo.notification.handler.DeliveryReceiptHandler
import ir.dorravo.notification.handler.InAppMessageHandler
import ir.dorravo.notification.handler.MessageHandlerComponents
import ir.dorravo.notification.handler.NotificationHandler
import ir.dorravo.notification.handler.ParseFailedReportHandler
import ir.dorravo.notification.handler.ScheduledNotificationHandler
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage
import ir.dorravo.notification.messaging.MessageAdapterProvider

/**
 * Binds downstream message type codes to the handlers of those messages.
 */
internal class MessageRegistrar(private val components: MessageHandlerComponents) {

    fun registerHandlers() {
        components.incomingMessages.run {
            // Codes 1 and 2 use the same NotificationMessage adapter, so a payload reads
            // identically under either code and only the handler differs.
            route(MessageAdapterProvider(NOTIFICATION) { it.adapter(NotificationMessage::class.java) }, NotificationHandler(components))
            route(MessageAdapterProvider(SCHEDULED_NOTIFICATION) { it.adapter(NotificationMessage::class.java) }, ScheduledNotificationHandler(components))
            // The in-app factory is given its code explicitly here, while the config and cancel
            // factories below take none and carry their codes themselves.
            route(InAppMessage.InAppMessageFactory(IN_APP_MESSAGE), InAppMessageHandler(components))
            route(UpdateConfigMessage.UpdateConfigMessageFactory(), ConfigUpdateHandler(components))
            route(CancelNotificationMessage.CancelNotificationMessageFactory(), CancelNotificationHandler(components))
            // routePayloads is given a handler but no adapter factory or type code, unlike route.
            routePayloads(DeliveryReceiptHandler(components))
            // The parse-failure handler is a property of IncomingMessages, not a route keyed by
            // code.
            parseFailedHandler = ParseFailedReportHandler(components)
        }
    }

    companion object {
        /**
         * These are the numeric keys of a DownstreamParcel under which these message kinds arrive.
         */
        const val NOTIFICATION = 1
        const val SCHEDULED_NOTIFICATION = 2
        const val IN_APP_MESSAGE = 3
    }
}
