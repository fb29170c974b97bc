/*
 * Runs when an Android animator finishes: it resets the card animator, then notifies that
 * animator's own listener, and last the optional helper callback.
 */
package ir.dorravo.notification.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ir.dorravo.notification.ui.CardAnimationHelper

class AnimatorEndListener(val animator: CardAnimator, val callback: CardAnimationHelper.Callback?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        animator.reset()
        animator.listener?.onAnimationEnd()
        callback?.onFinished()
    }
}
