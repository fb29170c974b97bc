/*
 * Drives the MetrixAnalytics facade end to end. It checks the JSON bodies that reach the server at
 * /events and the values the core session hands to listeners. Each test waits by polling, with a
 * ten-second limit.
 */
package ir.dorravo.analytics

import ir.dorravo.Metrix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.util.concurrent.ConcurrentHashMap

@RunWith(ManifestProvidersRunner::class)
class MetrixAnalyticsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, and the system
     * property pointing the gateway at it is set before any test code runs.
     */
    private val gateway = StandInServer.start().also { System.setProperty("ir.dorravo.gateway.url", it.url()) }

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        gateway.close()
    }

    /**
     * Polls every 20 ms. Once count bodies have arrived or the deadline passes, it returns
     * whatever arrived joined by newlines, so a timeout shows up as a failed contains check with
     * the body in its message.
     */
    private fun awaitUpstream(count: Int): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val bodies = gateway.requests().filter { it.path == "/events" }.map { it.bodyText() }
            if (bodies.size >= count || System.currentTimeMillis() > deadline) return bodies.joinToString("\n")
            Thread.sleep(20)
        }
    }

    private fun assertHas(body: String, vararg parts: String) = parts.forEach { assertTrue(body, body.contains(it)) }

    @Test
    fun anEventWithAttributesAndARevenueGoUpstreamStamped() {
        MetrixAnalytics.newEvent("purchase", mapOf<String, Any>("item" to "book"))
        MetrixAnalytics.newRevenue("payment", 1500.0)

        // Only substrings are searched in the joined text, so neither key order inside a body nor
        // which body holds which event matters.
        assertHas(
            awaitUpstream(2),
            "\"event\":\"customEvent\"", "\"slug\":\"purchase\"", "\"attributes\":{\"item\":\"book\"}",
            "\"event\":\"revenue\"", "\"slug\":\"payment\"", "\"revenue\":1500.0", "\"currency\":\"IRR\"", "\"sim\":{"
        )
    }

    @Test
    fun aUserAttributeAndTheCustomIdGoUpstreamAndTheCoreKeepsTheId() {
        MetrixAnalytics.User.setCity("Tehran")
        MetrixAnalytics.User.setUserCustomId("user-7")

        assertHas(awaitUpstream(2), "\"event\":\"userAttributes\"", "\"city\":\"Tehran\"", "\"customUserId\":\"user-7\"")
        // The custom id must also be held by the core's user session, not only sent upstream.
        assertEquals("user-7", Metrix.core().userSession().userCustomId.get())
    }

    @Test
    fun theListenersHearTheSessionAndUserOfTheCore() {
        val heard = ConcurrentHashMap<String, Any>()
        MetrixAnalytics.setSessionIdListener(object : SessionIdListener {
            override fun onSessionIdChanged(sessionId: String) { heard["sessionId"] = sessionId }
        })
        MetrixAnalytics.setSessionNumberListener(object : SessionNumberListener {
            override fun onSessionNumberChanged(sessionNumber: Int) { heard["sessionNumber"] = sessionNumber }
        })
        MetrixAnalytics.setUserIdListener(object : UserIdListener {
            override fun onUserIdReceived(userId: String) { heard["userId"] = userId }
        })

        val deadline = System.currentTimeMillis() + 10_000
        // Waits until all three listeners have reported or ten seconds pass.
        while (heard.size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val session = Metrix.core().userSession()
        // The heard values must equal what the core session holds, with session number 1.
        assertEquals(mapOf("sessionId" to session.sessionId, "sessionNumber" to 1, "userId" to session.userId), heard)
    }
}
