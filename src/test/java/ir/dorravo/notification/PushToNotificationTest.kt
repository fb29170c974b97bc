package ir.dorravo.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(ManifestProvidersRunner::class)
class PushToNotificationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val server = StandInServer.start()

    @Before
    fun pointTheGatewayAtTheStandIn() {
        System.setProperty("ir.dorravo.gateway.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        server.close()
    }

    /** Hands a push to the SDK the way an app's messaging service does. */
    private fun push(courier: String, vararg data: Pair<String, String>) = MetrixNotification.onMessageReceived(
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("push-1")
            .setData(mapOf("courier" to courier, *data)).build()
    )

    private fun awaitEvent(text: String): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            server.requests().map { it.bodyText() }.firstOrNull { it.contains(text) }?.let { return it }
            Thread.sleep(20)
        }
        fail("no event with $text: ${server.requests().map { it.bodyText() }}")
        throw AssertionError()
    }

    @Test
    fun aPushForTheSdkIsShownWithItsTitleTextImageAndButtons() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.serve("/image.png", "image/png", png.toByteArray())

        assertFalse(push("other", "1" to """{"track_id":"m0","title":"Not ours"}"""))
        assertTrue(push("metrix", "message_id" to "m1", "1" to """{"track_id":"m1","title":"Hello","content":"World",
            "image":"${server.url()}image.png","buttons":[{"btn_id":"b1","btn_content":"Open"},{"btn_content":"Later"}]}"""))

        val deadline = System.currentTimeMillis() + 10_000
        while (notificationManager.activeNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val notification = notificationManager.activeNotifications.single().notification
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        assertEquals(listOf("Open", "Later"), notification.actions.map { it.title.toString() })
    }

    @Test
    fun aDeliveryRequestSendsAReceiptAndABadMessageIsReportedAsParseFailed() {
        push("metrix", "message_id" to "m2", "1" to """{"track_id":"m2","show_app":false,"request_delivery":true}""")
        assertTrue(awaitEvent("\"action\":\"Delivery\"").contains("\"trackId\":\"m2\""))

        push("metrix", "message_id" to "m3", "1" to """{"title":"no track id"}""")
        val report = awaitEvent("\"action\":\"NotificationStatusReport\"")
        assertTrue(report, report.contains("\"trackId\":\"m3\"") && report.contains("\"status\":\"1\""))
    }
}
