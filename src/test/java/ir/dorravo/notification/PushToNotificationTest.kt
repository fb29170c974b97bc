/*
 * Sends pushes through MetrixNotification.onMessageReceived and checks the outcome on
 * Robolectric's notification and alarm shadows and in the request bodies the server records. The
 * payload sits under a numeric data key: the tests use 1 for a shown message, 2 for a scheduled
 * one, 34 for a cancel and 61 for a config update. Each check polls with a ten-second limit,
 * idling the main looper between tries so posted work runs.
 */
package ir.dorravo.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.MetrixInitProvider
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.process.BuildStep
import ir.dorravo.notification.push.ErrorStatsManager_Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    /**
     * Shadow of the real AlarmManager, used to read and fire the alarms the SDK sets.
     */
    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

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

    /**
     * Fails with the given label once ten seconds pass. Each round idles the main looper, so
     * posted work can run before done is checked again.
     */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("waited in vain for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * pushScheduled("s1", …) appears here as "s1", the part of its track_id after the hash.
     */
    private fun queued() = MetrixInternals.getComponent(NotificationComponent::class.java)!!.notificationQueue.messages.keys

    /** A scheduled push (type 2); the time is whole seconds, as the queue keeps it. */
    private fun pushScheduled(wrapperId: String, atMillis: Long) = push("metrix", "2" to
        """{"track_id":"m#$wrapperId","title":"At $wrapperId","scheduled_time":"${atMillis / 1000 * 1000}"}""")

    /**
     * Returns the first recorded request body containing text. fail always throws; the throw after
     * it only lets the function end without returning a String.
     */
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
        // A 4×4 PNG is served so the notification's image download gets a real image to decode.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.serve("/image.png", "image/png", png.toByteArray())

        // The courier is not the SDK's, so the push is not claimed.
        assertFalse(push("other", "1" to """{"track_id":"m0","title":"Not ours"}"""))
        // The second button has no btn_id yet still becomes an action, so the expected titles are
        // Open, then Later.
        assertTrue(push("metrix", "message_id" to "m1", "1" to """{"track_id":"m1","title":"Hello","content":"World",
            "image":"${server.url()}image.png","buttons":[{"btn_id":"b1","btn_content":"Open"},{"btn_content":"Later"}]}"""))

        // Polls like awaitUntil but without failing, so a timeout surfaces in single() below.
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
        // request_delivery true must produce a Delivery event carrying trackId m2.
        push("metrix", "message_id" to "m2", "1" to """{"track_id":"m2","show_app":false,"request_delivery":true}""")
        assertTrue(awaitEvent("\"action\":\"Delivery\"").contains("\"trackId\":\"m2\""))

        // With no track_id the payload is reported as unparsable. The report still carries trackId
        // m3, which here can only come from message_id, with status "1".
        push("metrix", "message_id" to "m3", "1" to """{"title":"no track id"}""")
        val report = awaitEvent("\"action\":\"NotificationStatusReport\"")
        assertTrue(report, report.contains("\"trackId\":\"m3\"") && report.contains("\"status\":\"1\""))
    }

    @Test
    fun aScheduledPushWaitsForItsAlarmAndACancelDropsAnother() {
        // One hour ahead, so no alarm comes due on its own during the test.
        val at = System.currentTimeMillis() + 3_600_000
        pushScheduled("s1", at)
        pushScheduled("s2", at)
        // Each scheduled push sets its own alarm.
        awaitUntil("two alarms") { alarms.scheduledAlarms.size == 2 }

        // A cancel naming s2 must remove both its alarm and its queue entry, leaving only s1.
        push("metrix", "34" to """{"id":"s2"}""")
        awaitUntil("the cancel") { alarms.scheduledAlarms.size == 1 }
        assertEquals(setOf("s1"), queued())
        assertTrue(notificationManager.activeNotifications.isEmpty())

        // Robolectric's automatic firing measures RTC alarms against elapsedRealtime, so the due alarm is fired here
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The alarm time is at cut to whole seconds, as pushScheduled sends it: an at of 12_345 ms
        // would give 12_000.
        assertEquals(at / 1000 * 1000, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        awaitUntil("the notification") { notificationManager.activeNotifications.isNotEmpty() }
        assertEquals("At s1", notificationManager.activeNotifications.single().notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Firing the alarm shows s1 and empties the queue.
        assertTrue(queued().isEmpty())
    }

    @Test
    fun aStartAfterABootSetsTheAlarmOfAFutureMessageAgainAndDropsAPastOne() {
        // past is due in three seconds and future in an hour.
        val soon = System.currentTimeMillis() + 3_000
        val later = System.currentTimeMillis() + 3_600_000
        pushScheduled("past", soon)
        pushScheduled("future", later)
        awaitUntil("two alarms") { alarms.scheduledAlarms.size == 2 }

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancelAll() // the device is off
        // Sleeps until a second after past was due, so at restart it lies in the past.
        Thread.sleep(soon - System.currentTimeMillis() + 1_000)
        Robolectric.setupContentProvider(MetrixInitProvider::class.java) // and starts the app again

        // After the restart only future remains queued, and only its alarm is set again.
        awaitUntil("the reschedule") { queued() == setOf("future") && alarms.scheduledAlarms.size == 1 }
        assertEquals(later / 1000 * 1000, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertTrue(notificationManager.activeNotifications.isEmpty())
    }

    @Test
    fun aConfigUpdateSetsABuildStepsLimitForTheNextPushAndItsRemovalBringsBackTheDefault() {
        // Retry limit for the LED build step, kept in the SDK's shared preferences file.
        val key = "notif_build_step_max_attempts_led"
        val storage = context.getSharedPreferences("ir.dorravo.storage", Context.MODE_PRIVATE)
        // A config update sets that limit to 0, and the test waits until it is persisted.
        push("metrix", "61" to """{"update":{"$key":"0"}}""")
        awaitUntil("the stored limit") { storage.contains(key) }

        // with a limit of 0 the failing LED step is skipped at the first attempt, not retried 30 s later
        push("metrix", "1" to """{"track_id":"m4","title":"No light","led_color":"not a colour"}""")
        awaitUntil("the notification") { notificationManager.activeNotifications.isNotEmpty() }
        // The LED colour cannot be parsed, yet the notification still shows, with ledARGB left at
        // 0.
        assertEquals(0, notificationManager.activeNotifications.single().notification.ledARGB)

        push("metrix", "61" to """{"remove":["$key"]}""")
        awaitUntil("the removal") { !storage.contains(key) }
        // With the key removed the default limit applies again, and a track id with no attempts
        // has not reached it.
        assertFalse(ErrorStatsManager_Provider.get().hasReachedMaxAttempts("m5", BuildStep.LED))

        // updates keep coming while earlier batches are written
        repeat(20) { p -> push("metrix", "61" to """{"update":{${(0 until 500).joinToString(",") { "\"k${p}_$it\":\"$it\"" }}}}""") }
        // 20 batches of 500 distinct keys make 10_000, so the count reaches it only if no batch is
        // lost or overwritten by a later write.
        awaitUntil("all 10000 stored") { storage.all.keys.count { it.startsWith("k") } == 10_000 }
    }
}
