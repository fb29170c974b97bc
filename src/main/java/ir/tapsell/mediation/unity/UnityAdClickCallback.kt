/*
 * Sends "OnAdClicked" with adId to Unity through the component's communicator each time it is
 * invoked.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class UnityAdClickCallback(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity("OnAdClicked", adId)
    }
}
