/*
 * Forwards events to a Unity host by calling UnityPlayer.UnitySendMessage on one fixed listener
 * object.
 */
package ir.tapsell.mediation.unity

import com.unity3d.player.UnityPlayer

/**
 * Talks to a Unity host through the engine's message API: each message goes to a method of the
 * host's listener object, named by GAME_OBJECT.
 */
class UnityCommunicator {
    /**
     * The event names the listener's method to call, and the ad id becomes that method's single
     * string argument.
     */
    fun sendMessageToUnity(event: String, adId: String) = sendMessage(event, adId)

    fun sendMessage(target: String, message: String) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, target, message)
    }

    companion object {
        const val GAME_OBJECT = "MediationListener"
    }
}
