/*
 * Verifies that registering an FCM token eventually sends a gateway request whose body contains
 * it. The gateway URL property is set while the field initialises, so it is in place before the
 * registration runs. The test polls the recorded bodies every 20 ms for up to 10 seconds because
 * the upload is asynchronous.
 */
package ir.dorravo.notification.fcm

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class FcmTokenRegistrarTest {
    private val gateway = StandInServer.start().also { System.setProperty("ir.dorravo.gateway.url", it.url()) }

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        gateway.close()
    }

    @Test
    fun aTokenReachesAnalyticsAndGoesUpstreamThoughAttributionIsAbsent() {
        FcmTokenRegistrar.registerFcmToken("token-1")

        val deadline = System.currentTimeMillis() + 10_000
        var sent: String? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            sent = gateway.requests().map { it.bodyText() }.firstOrNull { it.contains("\"fcmToken\":\"token-1\"") }
            Thread.sleep(20)
        }
        // The failure message lists every recorded body, so a missing token can be traced.
        assertNotNull(gateway.requests().map { it.bodyText() }.toString(), sent)
    }
}
