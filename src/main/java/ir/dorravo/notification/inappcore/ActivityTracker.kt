/*
 * Holds the foreground activity in a plain mutable field, and one optional callback that
 * refreshState simply invokes. Whoever changes currentActivity must call refreshState afterwards
 * for the callback to run. String-keyed listener and observer maps sit in the companion. A
 * LayoutListener turns each global layout pass of a window into an activate call on the listener
 * it was built with.
 */
package ir.dorravo.notification.inappcore

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * Knows the activity in the foreground, over which in-app messages are shown. The listeners are
 * shared by every tracker.
 */
internal class ActivityTracker {
    /**
     * Null means no activity is in the foreground, which is the state LayoutListener checks before
     * activating.
     */
    var currentActivity: Activity? = null

    /**
     * Told after each activity event, once [currentActivity] is up to date.
     */
    var stateListener: (() -> Unit)? = null

    fun refreshState() {
        stateListener?.invoke()
    }

    interface LayoutChangeListener {
        fun activate()
    }

    interface AvailabilityListener {
        fun available(activity: Activity)

        fun stopped(activity: Activity)
    }

    /**
     * Watches the layout of the current activity's window for the listener stored under [key].
     */
    class LayoutListener(
        val tracker: ActivityTracker,
        val listener: LayoutChangeListener?,
        val key: String
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // A layout of an activity that is no longer in the foreground activates nothing.
            if (tracker.currentActivity != null) {
                // The safe call makes a LayoutListener built with a null listener do nothing, even
                // while an activity is current.
                listener?.activate()
            }
        }
    }

    companion object {
        /**
         * Values may be null, matching the nullable listener a LayoutListener can be built with.
         */
        val layoutListeners = mutableMapOf<String, LayoutChangeListener?>()
        val availableListeners = mutableMapOf<String, AvailabilityListener?>()
        /**
         * Keeps each LayoutListener under its key, so the one added to a window's ViewTreeObserver
         * can be looked up again later.
         */
        val layoutObservers = mutableMapOf<String, LayoutListener>()
    }
}
