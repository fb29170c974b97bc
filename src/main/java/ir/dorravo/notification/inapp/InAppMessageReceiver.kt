/*
 * Drives the cards from three pieces of state: a persisted map of shown messages, an in-memory
 * pending queue and one showingOn activity. receive, the tracker's state listener and the control
 * state's callback all end in showNext, which decides whether a card can go up. A card's
 * onFinished frees the slot and schedules the message's next redisplay.
 */
package ir.dorravo.notification.inapp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.uiExecutor
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.inappcore.ActivityTracker
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messages.downstream.InAppMessageJsonAdapter
import ir.dorravo.notification.ui.CardAnimationHelper
import ir.dorravo.utils.common.days

/**
 * Takes each in-app message the server sends and shows it as a card over the current activity,
 * one card at a time and none while paused. After its card is closed a message is shown again,
 * its redisplay delay later, as many times as its redisplay limit allows. Shown messages are
 * stored with the redisplays they have left, so a finished one is never shown again.
 * Everything but receive runs on the main thread.
 */
internal class InAppMessageReceiver(
    private val tracker: ActivityTracker,
    storage: MetrixStorage,
    moshi: MetrixMoshi
) {
    /**
     * The callback posts showNext to the UI thread, so showNext runs only there.
     */
    val controlState = InAppComponent.ControlState { uiExecutor { showNext() } }

    /**
     * Keyed by messageId; entries are kept for shownRetention, 30 days.
     */
    private val shownMessages: PersistedMap<InAppMessage> = storage.createStoredMap(
        "inapp_shown_messages",
        InAppMessage::class.java,
        InAppMessageJsonAdapter(moshi.moshi),
        shownRetention
    )

    /**
     * Insertion-ordered and without duplicates by InAppMessage equality, so the oldest pending
     * message is shown first.
     */
    private val pending = LinkedHashSet<InAppMessage>()
    private val handler = Handler(Looper.getMainLooper())
    private var showingOn: Activity? = null

    init {
        // A change of activity reruns showNext, so a card that was waiting for an activity can
        // appear.
        tracker.stateListener = { showNext() }
    }

    fun receive(message: InAppMessage) {
        // The work hops to the UI thread because pending, showingOn and the stored map are touched
        // only there.
        uiExecutor {
            val shown = shownMessages[message.messageId]
            // A stored message marked finished matches neither branch and is dropped.
            when {
                shown == null -> {
                    pending += message
                    showNext()
                }
                // Shown before: it keeps the redisplays it has left and waits for its delay.
                !shown.isFinished -> {
                    // The new copy takes the stored stats, so its remaining limit carries over
                    // instead of starting from the server's value.
                    message.redisplayStats = shown.redisplayStats
                    showLater(message)
                }
            }
        }
    }

    private fun showLater(message: InAppMessage) {
        // For example, a delay of 60000 queues the message again one minute later. The Handler
        // uses the main looper, so the runnable runs on the main thread as showNext expects.
        handler.postDelayed({
            pending += message
            showNext()
        }, message.redisplayStats.delay)
    }

    private fun showNext() {
        // A card on an activity that has been destroyed is gone with it.
        if (controlState.paused || showingOn?.isDestroyed == false) return
        val activity = tracker.currentActivity ?: return
        val message = pending.firstOrNull() ?: return
        pending -= message

        // The first showing leaves the limit alone, and each redisplay spends one. With a limit of
        // 2, the first show keeps 2 and the second leaves 1. The third leaves 0 and marks the
        // message finished.
        if (shownMessages[message.messageId] != null) message.redisplayStats.limit--
        message.isFinished = message.redisplayStats.limit <= 0
        // The message is stored before its card shows, so a copy received during the display
        // counts as already shown.
        shownMessages.put(message.messageId, message)

        showingOn = activity
        val card = CardAnimationHelper()
        // The card gets its view dependencies before show; this asserts that the notification
        // component is registered.
        MetrixInternals.getComponent(NotificationComponent::class.java)!!.injectInAppMessageView(card)
        card.show(activity, message, object : CardAnimationHelper.Callback {
            override fun onFinished() {
                // Clearing showingOn first lets the showNext below put up the next pending card.
                showingOn = null
                // A finished message is not scheduled again.
                if (!message.isFinished) showLater(message)
                showNext()
            }
        })
    }

    companion object {
        /**
         * Shown messages are kept for 30 days.
         */
        private val shownRetention = days(30)
    }
}
