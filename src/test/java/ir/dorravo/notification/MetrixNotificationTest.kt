/*
 * Exercises the public MetrixNotification facade with no init call in the tests themselves. It
 * covers readiness, persisted settings, the in-app pause, the default channel, which pushes are
 * claimed, how action JSON is parsed and activity tracking. Settings are read back through new
 * NotificationSettings and MetrixStorage instances, so the values must come from storage.
 */
package ir.dorravo.notification

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.FallbackAction
import ir.dorravo.notification.actions.WebViewAction
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.process.NotificationSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class MetrixNotificationTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theStartInitializesTheModuleAndRunsTheInitListener() {
        // No test code starts the module, so it must already be initialized before the test body
        // runs.
        assertTrue(MetrixNotification.isInitialized())
        var ran = false
        MetrixNotification.setInitializationCompleteListener { ran = true }
        // Draining the main looper runs any work posted there, so ran is checked after a listener
        // call posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun settingsSurviveANewSettingsInstance() {
        MetrixNotification.disableNotifications()
        MetrixNotification.disableCustomSound()
        assertFalse(MetrixNotification.isNotificationEnable)
        // A fresh NotificationSettings over a fresh MetrixStorage must read back what the disable
        // calls stored.
        NotificationSettings(MetrixStorage(context)).run {
            assertFalse(notificationsEnabled)
            assertFalse(isCustomSoundEnabled())
        }

        MetrixNotification.enableNotifications()
        MetrixNotification.enableCustomSound()
        NotificationSettings(MetrixStorage(context)).run {
            assertTrue(notificationsEnabled)
            assertTrue(isCustomSoundEnabled())
        }
    }

    @Test
    fun pausingInAppMessagesIsWhatIsReadBack() {
        MetrixNotification.pauseInAppMessages(true)
        assertTrue(MetrixNotification.isInAppMessagingPaused())
        MetrixNotification.pauseInAppMessages(false)
        assertFalse(MetrixNotification.isInAppMessagingPaused())
    }

    @Test
    fun theDefaultChannelIsCreated() {
        MetrixNotification.createNotificationDefaultChannel()

        // getNotificationChannel exists only from API 26, so this test needs the runner's SDK at
        // that level or above.
        val channel = context.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel("__metrix_notif_channel_id")
        assertEquals("Default Channel", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    fun onlyPushesForTheSdkAreClaimed() {
        // Only the courier value decides whether the push is claimed: "Metrix" returns true, and
        // any other value returns false.
        assertTrue(MetrixNotification.onMessageReceived(mapOf("courier" to "Metrix")))
        assertFalse(MetrixNotification.onMessageReceived(mapOf("courier" to "other")))
    }

    @Test
    fun actionsAreReadByTheirTypeWithDefaultAndFallback() {
        val adapter = MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi()
            .adapter(NotificationMessage::class.java)

        // action_type "W" gives a WebViewAction with its url, and an unknown type "?" gives a
        // FallbackAction. An action with no type gives the default AppAction.
        val message = adapter.fromJson(
            """{"track_id":"m1","action":{"action_type":"W","url":"https://example.org/"},
               "buttons":[{"btn_id":"b1","btn_action":{"action_type":"?"}}]}"""
        )!!
        assertEquals("https://example.org/", (message.action as WebViewAction).webUrl)
        assertTrue(message.buttons.single().action is FallbackAction)
        assertTrue(adapter.fromJson("""{"track_id":"m2","action":{}}""")!!.action is AppAction)
    }

    @Test
    fun theCurrentActivityIsTrackedAndTheAppComingIntoViewIsHeard() {
        val component = MetrixInternals.getComponent(NotificationComponent::class.java)!!
        val tracker = component.activityTracker
        // Subscribing before the activity starts lets the observer record the first visible-state
        // value emitted.
        val visible = component.notificationLifecycle.visibleStates.test()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        assertSame(activity.get(), tracker.currentActivity)
        // awaitCount waits for one value, which must be true once the activity is set up.
        visible.awaitCount(1).assertValue(true)
        // After pause, the tracker no longer holds an activity.
        activity.pause()
        assertNull(tracker.currentActivity)
    }
}
