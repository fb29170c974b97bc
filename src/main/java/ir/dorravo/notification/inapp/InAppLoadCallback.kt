package ir.dorravo.notification.inapp

import ir.dorravo.notification.inappcore.InAppMessageHandler

/**
 * Loads the in-app messages once the SDK's start is complete.
 */
internal class InAppLoadCallback(val inAppMessageHandler: InAppMessageHandler) : () -> Unit {
    override fun invoke() {
        inAppMessageHandler.loadMessages()
    }
}
