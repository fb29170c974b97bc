/*
 * Forwards each in-app message to the receiver that MessageHandlerComponents obtained from
 * InAppComponent.
 */
package ir.dorravo.notification.handler

import ir.dorravo.notification.messages.downstream.InAppMessage

internal class InAppMessageHandler(val components: MessageHandlerComponents) : (InAppMessage) -> Unit {

    override fun invoke(message: InAppMessage) {
        components.inAppHandler.receive(message)
    }
}
