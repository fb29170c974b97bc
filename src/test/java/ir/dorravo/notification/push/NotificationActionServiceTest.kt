/*
 * Checks what happens when a posted notification or one of its buttons is tapped. show() parses a
 * message and posts it through NotificationReceivedProducer. tap() sends a PendingIntent, runs
 * NotificationActionService on the intent it started, as the platform would, and returns any
 * activity the service launched. A listener registered before each test records clicks. Click
 * reports go to the local server through the gateway property, and stop() clears that property
 * afterwards.
 */
package ir.dorravo.notification.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.ui.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class NotificationActionServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val server = StandInServer.start()
    /**
     * Filled by the listener: a body tap adds the message id, and a button tap adds
     * "messageId/buttonId".
     */
    private val clicks = mutableListOf<String>()

    @Before
    fun listen() {
        System.setProperty("ir.dorravo.gateway.url", server.url())
        // Registered in @Before so it is in place before show() posts the notification.
        MetrixNotification.setNotificationListener(object : MetrixNotificationListener {
            override fun onNotificationReceived(notification: NotificationData) {}

            override fun onNotificationClicked(notification: NotificationData) {
                clicks += notification.messageId
            }

            override fun onNotificationButtonClicked(notification: NotificationData, button: NotificationButtonData) {
                clicks += "${notification.messageId}/${button.id}"
            }
        })
    }

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        server.close()
    }

    /**
     * produce posts the notification before returning, so activeNotifications can be read right
     * after.
     */
    private fun show(json: String) = NotificationReceivedProducer_Provider.get().produce(
        MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi().adapter(NotificationMessage::class.java).fromJson(json)!!
    )

    /** Sends the pending intent and runs the service it starts, as Android would. */
    private fun tap(pendingIntent: PendingIntent): Intent? {
        // Robolectric only records the started service. buildService must then create it and
        // deliver the intent through startCommand.
        pendingIntent.send()
        Robolectric.buildService(NotificationActionService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        // Idles the main looper so work the service posts, such as starting an activity or calling
        // the listener, is done before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun tappingTheNotificationOpensTheUrlOfItsActionTellsTheListenerAndReportsTheClick() {
        // Action type U with a url: the body tap should end in a view intent for that URL.
        show("""{"track_id":"m1","title":"Hi","action":{"action_type":"U","url":"https://example.com/a"}}""")

        // single() also asserts that exactly one notification is active.
        val started = tap(manager.activeNotifications.single().notification.contentIntent)!!
        assertEquals(Intent.ACTION_VIEW to "https://example.com/a", started.action to started.dataString)
        assertEquals(listOf("m1"), clicks)
        val report = server.awaitRequest("/events", 10_000)!!.bodyText()
        // Click reports identify the message as trackId, taken from the message's track_id field.
        assertTrue(report, report.contains("\"action\":\"Click\"") && report.contains("\"trackId\":\"m1\""))
    }

    @Test
    fun aWebViewButtonOpensWebViewActivityWithTheUrlAndRemovesTheNotification() {
        // A button with action type W. Tapping it starts WebViewActivity instead of a plain view
        // intent.
        show("""{"track_id":"m2","title":"Hi","buttons":[{"btn_id":"web","btn_content":"Open",
            "btn_action":{"action_type":"W","url":"https://example.com/w"}}]}""")

        val started = tap(manager.activeNotifications.single().notification.actions.single().actionIntent)!!
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(listOf("m2/web"), clicks)
        // The button tap cancels the notification, leaving none active.
        assertTrue(manager.activeNotifications.isEmpty())
        // The started intent is handed to WebViewActivity to check that the WebView, the first
        // child of its content view, loads the URL.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        val webView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("https://example.com/w", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anUnknownActionTypeIsShownAndItsTapsRunTheFallbackActionAndReportTheClick() {
        // Type Z matches no known action. The notification and its button are still posted, and
        // both taps run a fallback that starts no activity but still calls the listener and
        // reports the click.
        show("""{"track_id":"m3","title":"Hi","action":{"action_type":"Z"},"buttons":[{"btn_id":"z","btn_content":"Later",
            "btn_action":{"action_type":"Z"}}]}""")

        val notification = manager.activeNotifications.single().notification
        // The button's title is its btn_content.
        assertEquals(listOf("Later"), notification.actions.map { it.title.toString() })
        assertNull(tap(notification.contentIntent))
        assertNull(tap(notification.actions.single().actionIntent))
        // The body tap comes first, then the button tap.
        assertEquals(listOf("m3", "m3/z"), clicks)
        val report = server.awaitRequest("/events", 10_000)!!.bodyText()
        assertTrue(report, report.contains("\"action\":\"Click\"") && report.contains("\"trackId\":\"m3\""))
    }
}
