/*
 * Keeps ActivityTracker's currentActivity pointed at the resumed activity and relays lifecycle
 * events to the tracker's static listener maps. On resume it notifies availability listeners and
 * attaches one global layout observer per layout listener to the decor view. Pause, stop and
 * destroy clear the current activity, and every callback except onActivityStarted ends with
 * refreshState after the change.
 */
package ir.dorravo.notification

import android.app.Activity
import ir.dorravo.lifecycle.ActivityLifecycleCallback
import ir.dorravo.notification.inappcore.ActivityTracker

internal class NotificationActivityCallback(val tracker: ActivityTracker) : ActivityLifecycleCallback() {

    override fun onActivityPaused(activity: Activity) {
        // Identity check, so a late pause of an older activity cannot clear a newer one that has
        // already resumed.
        if (activity === tracker.currentActivity) {
            tracker.currentActivity = null
        }
        tracker.refreshState()
    }

    override fun onActivityResumed(activity: Activity) {
        // Layout listeners are activated only when coming from no current activity, not when one
        // activity directly replaces another.
        if (tracker.currentActivity == null) {
            tracker.currentActivity = activity
            for ((_, value) in ActivityTracker.layoutListeners.entries) {
                value!!.activate()
            }
        } else {
            tracker.currentActivity = activity
        }

        for ((_, value) in ActivityTracker.availableListeners.entries) {
            value!!.available(tracker.currentActivity!!)
        }

        // Trying to register to view tree
        try {
            val tree = tracker.currentActivity!!.window.decorView.viewTreeObserver
            for ((key, value) in ActivityTracker.layoutListeners.entries) {
                val layoutObserver = ActivityTracker.LayoutListener(tracker, value, key)
                tree.addOnGlobalLayoutListener(layoutObserver)
                ActivityTracker.layoutObservers.put(key, layoutObserver)
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        tracker.refreshState()
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity === tracker.currentActivity) {
            tracker.currentActivity = null
        }

        for ((_, value) in ActivityTracker.availableListeners.entries) {
            value!!.stopped(activity)
        }
        tracker.refreshState()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Drops all stored observers when any activity is destroyed, not just the current one.
        ActivityTracker.layoutObservers.clear()

        if (activity === tracker.currentActivity) {
            tracker.currentActivity = null
        }
        tracker.refreshState()
    }

    override fun onActivityStarted(activity: Activity) {
        // nothing
    }
}
