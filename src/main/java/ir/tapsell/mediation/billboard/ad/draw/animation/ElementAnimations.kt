/*
 * Holds an element's fade-in length and applies it to the element's view.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.view.View

/**
 * How an element enters its page: it fades in over fadeIn milliseconds.
 */
internal data class ElementAnimations(
    val fadeIn: Long
) {
    companion object {
        /**
         * Without an animation the view is left as it is.
         */
        @JvmStatic
        fun animate(view: View, animation: ElementAnimations?) {
            if (animation == null) return
            // Starting from fully transparent: with fadeIn 300 the view goes from alpha 0 to 1
            // over 300 ms.
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(animation.fadeIn).start()
        }
    }
}
