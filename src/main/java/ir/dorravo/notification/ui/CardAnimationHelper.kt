package ir.dorravo.notification.ui

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.transport.MessageSender

/**
 * Shows an in-app message as a card, with its enter and exit animations.
 */
class CardAnimationHelper {
    internal lateinit var messageSender: MessageSender
    lateinit var moshi: MetrixMoshi

    /**
     * Where the card is shown.
     */
    enum class Alignment {
        FULL_SCREEN, TOP_BANNER, BOTTOM_BANNER, CENTER_MODAL
    }

    interface Callback {
        fun onFinished()
    }
}
