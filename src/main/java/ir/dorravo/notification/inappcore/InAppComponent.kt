/*
 * Exposes the in-app receiver and its pause switch. controlState returns the receiver's own
 * ControlState, so pausing through the component and through the receiver changes the same flag.
 */
package ir.dorravo.notification.inappcore

import ir.dorravo.notification.inapp.InAppMessageReceiver

/**
 * Controls in-app messaging: the receiver of the messages, and whether showing them is paused.
 */
internal class InAppComponent(private val receiver: InAppMessageReceiver) {
    fun getReceiver(): InAppMessageReceiver = receiver

    fun controlState(): ControlState = receiver.controlState

    /**
     * Setting paused back to false shows what came in meanwhile.
     */
    class ControlState(private val resumed: () -> Unit) {
        @Volatile
        var paused: Boolean = false
            set(value) {
                field = value
                // Every write of false calls resumed, even when the switch was already unpaused,
                // while writing true only stores the flag.
                if (!value) resumed()
            }
    }
}
