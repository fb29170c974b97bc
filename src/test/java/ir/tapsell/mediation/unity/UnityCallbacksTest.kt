/*
 * Invokes the click, impression and named-message callbacks once each for ad-1, then checks that
 * UnityPlayer received exactly three messages, in call order, all sent to the MediationListener
 * game object with the ad id as the message.
 */
package ir.tapsell.mediation.unity

import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.di.MediatorComponent
import org.junit.Assert.assertEquals
import org.junit.Test

class UnityCallbacksTest {

    @Test
    fun adEventsAndMessagesReachTheEngineThroughTheMediatorsCommunicator() {
        // sentMessages is a static list that outlives each test, so it is emptied first; otherwise
        // leftover messages would break the exact-list comparison.
        UnityPlayer.sentMessages.clear()
        val mediator = MediatorComponent()

        UnityAdClickCallback(mediator, "ad-1")()
        UnityAdImpressionCallback(mediator, "ad-1")()
        UnityMessageCallback(mediator, "OnRewarded", "ad-1")()

        assertEquals(
            listOf("OnAdClicked ad-1", "OnAdImpression ad-1", "OnRewarded ad-1").map { "MediationListener $it" },
            UnityPlayer.sentMessages.map { it.joinToString(" ") }
        )
    }
}
