/*
 * Drives in-app messages into a resumed activity and checks when and where they appear. A message
 * arrives in one of three ways: as a push payload, as a parsed InAppMessage handed straight to the
 * receiver, or as a list fetched from the gateway. Each displayed message becomes a CardView in
 * the activity's content frame, and the card wraps a WebView. Display is posted to the main looper
 * and reporting happens asynchronously, so the helpers idle the looper in loops until a condition
 * holds. stop() clears the gateway property and closes the server.
 */
package ir.dorravo.notification.inapp

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.messages.downstream.InAppMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.time.Duration

@RunWith(ManifestProvidersRunner::class)
class InAppMessageReceiverTest {
    private val gateway = StandInServer.start().also { System.setProperty("ir.dorravo.gateway.url", it.url()) }
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val component = MetrixInternals.getComponent(NotificationComponent::class.java)!!

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        gateway.close()
    }

    // the in-app message as the server sends it
    private fun message(extra: String = "") = """{"id":"m1","campaignId":"c1","url":"https://example.org/inapp",
        "alignment":"BOTTOM"$extra}"""

    /**
     * Uses the core component's Moshi instance so its registered adapters apply. The !! makes a
     * payload that decodes to null throw here.
     */
    private fun parse(json: String) = MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi()
        .adapter(InAppMessage::class.java).fromJson(json)!!

    private val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

    /**
     * Only CardView children count as displayed messages; other children of the content frame are
     * ignored.
     */
    private fun cards() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CardView>()

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Alternates idling the main looper with 10 ms sleeps until done() holds. The assertion fails
     * once 10 seconds have passed, so a missing card ends the test instead of hanging it.
     */
    private fun awaitOnMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < deadline)
            idleMain()
            Thread.sleep(10)
        }
    }

    @Test
    fun aMessageReceivedByPushIsShownOnTheResumedActivityAndItsShowIsReported() {
        // The payload carries a courier entry plus the message JSON under key "3". The call
        // returns true when the payload is accepted.
        assertTrue(MetrixNotification.onMessageReceived(mapOf("courier" to "metrix", "3" to message())))
        awaitOnMain { cards().isNotEmpty() }

        val card = cards().single()
        // The card's first child is the WebView loading the message URL. The BOTTOM alignment
        // becomes bottom gravity in the card's frame layout params.
        assertEquals("https://example.org/inapp", shadowOf(card.getChildAt(0) as WebView).lastLoadedUrl)
        assertEquals(Gravity.BOTTOM, (card.layoutParams as FrameLayout.LayoutParams).gravity)
        // The show event is sent after display, so this waits for an /events request carrying both
        // the show action and the campaign id.
        awaitOnMain {
            gateway.requests().any { it.path == "/events" && it.bodyText().contains("\"action\":\"show\"") && it.bodyText().contains("\"campaignId\":\"c1\"") }
        }
    }

    @Test
    fun nothingIsShownWhilePausedAndTheMessageShowsOnResume() {
        // While paused, receive holds the message instead of displaying it. Unpausing displays it
        // without another receive call.
        MetrixNotification.pauseInAppMessages(true)
        component.inAppComponent.getReceiver().receive(parse(message()))
        idleMain()
        assertTrue(cards().isEmpty())

        MetrixNotification.pauseInAppMessages(false)
        idleMain()
        // Exactly one card appears after resuming.
        assertEquals(1, cards().size)
    }

    @Test
    fun loadingFetchesTheMessagesFromTheGateway() {
        // The fetch reads a JSON array of messages from /inapp, so one message here yields one
        // card.
        gateway.serve("/inapp", "application/json", "[${message()}]".toByteArray())

        MetrixNotification.loadInAppMessages()

        awaitOnMain { cards().isNotEmpty() }
        // single() also proves the list was requested exactly once, with GET.
        assertEquals("GET", gateway.requests().single { it.path == "/inapp" }.method)
    }

    @Test
    fun aMessageIsShownAgainOnlyUpToItsRedisplayLimit() {
        val shown = mutableListOf<View>()
        // Records every view ever added to the content frame. Cards are removed once their
        // duration ends, so cards() alone would miss earlier displays.
        content.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { shown += child }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // Trace: after 900 ms of looper time the first card has been added and already removed,
        // with no redisplay yet. The next 5 seconds bring exactly one redisplay. A later receive
        // of the same message adds nothing, because its limit of one redisplay is used up.
        val json = message(""","duration":100,"redisplayStats":{"limit":"1","delay":"1000"}""")
        val receiver = component.inAppComponent.getReceiver()

        receiver.receive(parse(json))
        // idleFor advances the looper clock, so the display duration and the redisplay delay
        // elapse without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(1, shown.size)
        assertTrue(cards().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, shown.size)

        // The same message received again is not displayed, because its one allowed redisplay was
        // already used.
        receiver.receive(parse(json))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, shown.size)
        assertTrue(cards().isEmpty())
    }
}
