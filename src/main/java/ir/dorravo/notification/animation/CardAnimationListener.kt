/*
 * Forwards only the end of a view animation to the card animator's listener, when one is set;
 * start and repeat events do nothing.
 */
package ir.dorravo.notification.animation

import android.view.animation.Animation
import androidx.cardview.widget.CardView

class CardAnimationListener(val cardView: CardView, val animator: CardAnimator) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        animator.listener?.onCardAnimationEnd()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
