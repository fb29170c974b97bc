package ir.dorravo.notification.inappcore

import ir.dorravo.notification.inapp.InAppMessageReceiver

/**
 * Controls in-app messaging: the receiver of the messages, and whether showing them is paused.
 */
internal class InAppComponent(private val receiver: InAppMessageReceiver) {
    private val controlState = ControlState()

    fun getReceiver(): InAppMessageReceiver = receiver

    fun controlState(): ControlState = controlState

    class ControlState {
        @Volatile
        var paused: Boolean = false
    }
}
