/*
 * Sends the same target and message, both fixed at construction, to Unity through the component's
 * communicator on every invocation.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class UnityMessageCallback(
    private val component: MediatorComponent,
    private val target: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessage(target, message)
    }
}
