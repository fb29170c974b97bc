/*
 * enter uses a view Animation, which changes only how the card is drawn. exit animates the view's
 * real alpha property with an ObjectAnimator. running makes repeated exit calls do nothing while a
 * fade-out is in progress; reset clears it so that a later exit can run.
 */
package ir.dorravo.notification.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.cardview.widget.CardView
import ir.dorravo.notification.ui.CardAnimationHelper

/**
 * Fades the in-app card in when it is shown and out when it is dismissed. [listener] hears when
 * the card has come in (onCardAnimationEnd) and when it has gone out (onAnimationEnd).
 */
class CardAnimator(private val cardView: CardView) {
    var listener: Listener? = null

    private var running: Animator? = null

    fun enter() {
        // The card goes from fully transparent to opaque, and CardAnimationListener is given both
        // the card and this animator.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = DURATION
        animation.setAnimationListener(CardAnimationListener(cardView, this))
        cardView.startAnimation(animation)
    }

    /**
     * A card already going out is left to finish.
     */
    fun exit(callback: CardAnimationHelper.Callback?) {
        if (running != null) return
        running = ObjectAnimator.ofFloat(cardView, View.ALPHA, 0f).apply {
            duration = DURATION
            addListener(AnimatorEndListener(this@CardAnimator, callback))
            start()
        }
    }

    fun reset() {
        running = null
    }

    interface Listener {
        fun onAnimationEnd()

        fun onCardAnimationEnd()
    }

    companion object {
        /**
         * Milliseconds, used for both the fade-in and the fade-out.
         */
        private const val DURATION = 300L
    }
}
