/*
 * A function object that asks the loader to load messages when invoked; the loader is its only
 * state.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.inappcore.InAppMessageLoader

/**
 * Loads the in-app messages once the SDK's start is complete.
 */
internal class InAppLoadCallback(val inAppMessageLoader: InAppMessageLoader) : () -> Unit {
    override fun invoke() {
        inAppMessageLoader.loadMessages()
    }
}
