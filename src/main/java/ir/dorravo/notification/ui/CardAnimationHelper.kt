/*
 * Shows a card that holds a web view over the activity's content, and runs its life through
 * CardAnimator. show adds the card and starts the enter animation. onCardAnimationEnd starts the
 * display timer, dismiss asks for the exit, and onAnimationEnd removes the card and reports the
 * close. show sets the message, card, animator and callback fields, so dismiss and the listener
 * methods need show to have run first. messageSender must be set before show is called.
 */
package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.animation.CardAnimator
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.notification.transport.MessageSender
import kotlin.math.abs

/**
 * Shows an in-app message as a card, with its enter and exit animations.
 */
class CardAnimationHelper : CardAnimator.Listener {
    internal lateinit var messageSender: MessageSender
    lateinit var moshi: MetrixMoshi

    private lateinit var message: InAppMessage
    private lateinit var cardView: CardView
    private lateinit var animator: CardAnimator
    private lateinit var callback: Callback

    /**
     * Adds the card, holding a web view of the message's URL, over the activity's content where
     * the message's alignment puts it, and reports the show. The card goes after the message's
     * display duration (milliseconds) or, where enabled, when dragged away; [callback] hears when
     * it is gone.
     */
    internal fun show(activity: Activity, message: InAppMessage, callback: Callback) {
        this.message = message
        this.callback = callback
        val content = message.content
        val webView = WebView(activity)
        webView.loadUrl(content.url.orEmpty())
        cardView = CardView(activity)
        // In full screen both the web view and the card fill the height; every other alignment
        // wraps the content.
        val fullScreen = content.displayLocation == Alignment.FULL_SCREEN
        val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        cardView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, height)
        if (content.dragToDismissEnabled) dragToDismiss(webView)

        // CENTER_MODAL and FULL_SCREEN both fall to Gravity.CENTER.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, when (content.displayLocation) {
            Alignment.TOP_BANNER -> Gravity.TOP
            Alignment.BOTTOM_BANNER -> Gravity.BOTTOM
            else -> Gravity.CENTER
        })
        // The 16 dp margin in pixels: at density 2.0 it is 32 px, at 1.5 it is 24 px.
        val margin = (MARGIN_DP * activity.resources.displayMetrics.density).toInt()
        val widthMargin = if (content.hasWidthMargin()) margin else 0
        val heightMargin = if (content.hasHeightMargin()) margin else 0
        params.setMargins(widthMargin, heightMargin, widthMargin, heightMargin)
        // The !! throws if the activity has no content view.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(cardView, params)

        animator = CardAnimator(cardView)
        animator.listener = this
        animator.enter()
        report("show")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dragToDismiss(webView: WebView) {
        // The listener's closure keeps this value between the events of one gesture, and each
        // ACTION_DOWN resets it.
        var startY = 0f
        webView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startY = event.rawY
                // The card follows the finger's raw screen Y. For example, a drag of 80 px down
                // sets translationY to 80, and on a 300 px card the release point for dismissing
                // is 100 px.
                MotionEvent.ACTION_MOVE -> cardView.translationY = event.rawY - startY
                // Dragged a third of its height away, the card goes; less, it goes back.
                MotionEvent.ACTION_UP ->
                    if (abs(cardView.translationY) > cardView.height / 3f) dismiss() else cardView.translationY = 0f
            }
            // Returning false leaves the touch to the web view as well, so the page still scrolls
            // and takes taps.
            false
        }
    }

    /**
     * A card already removed stays removed.
     */
    private fun dismiss() {
        if (cardView.parent != null) animator.exit(callback)
    }

    private fun report(action: String) {
        // Each report is a TrackInApp event that carries the campaign id: "show" when the card
        // enters, "close" when it is removed.
        messageSender.courier.newMessage(TrackInApp(action, message.campaignId), SendPriority.WHENEVER)
    }

    override fun onCardAnimationEnd() {
        // With no display duration the card stays until it is dragged away. With a duration of
        // 5000, dismiss runs 5 s after the enter animation ends.
        message.content.displayDuration?.let { cardView.postDelayed(::dismiss, it) }
    }

    /**
     * The as? cast skips the removal when the card no longer has a parent.
     */
    override fun onAnimationEnd() {
        (cardView.parent as? ViewGroup)?.removeView(cardView)
        report("close")
    }

    /**
     * Where the card is shown.
     */
    enum class Alignment {
        FULL_SCREEN, TOP_BANNER, BOTTOM_BANNER, CENTER_MODAL
    }

    interface Callback {
        fun onFinished()
    }

    companion object {
        /**
         * Used for both the side margins and the top and bottom margins; show multiplies it by the
         * screen density.
         */
        private const val MARGIN_DP = 16
    }
}
