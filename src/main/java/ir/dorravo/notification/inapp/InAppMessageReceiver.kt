package ir.dorravo.notification.inapp

import ir.dorravo.notification.messages.downstream.InAppMessage

/**
 * Takes each in-app message the server sends.
 */
internal class InAppMessageReceiver {
    fun receive(message: InAppMessage) {
    }
}
