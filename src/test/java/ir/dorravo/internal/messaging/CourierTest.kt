package ir.dorravo.internal.messaging

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.messaging.TrackInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class CourierTest {
    private val gateway = StandInServer.start()

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        gateway.close()
    }

    @Test
    fun anEventReachesTheGatewayWithItsStamp() {
        System.setProperty("ir.dorravo.gateway.url", gateway.url())
        val courier = MetrixInternals.getComponent(CoreComponent::class.java)!!.courier()

        courier.newMessage(TrackInApp("Shown", "campaign-1"), SendPriority.WHENEVER)

        val request = gateway.awaitRequest("/events", 10_000)!!
        assertEquals("POST", request.method)
        val body = request.bodyText()
        listOf("\"event\":\"inAppResponse\"", "\"action\":\"Shown\"", "\"campaignId\":\"campaign-1\"", "\"sim\":{")
            .forEach { assertTrue(body, body.contains(it)) }
    }
}
