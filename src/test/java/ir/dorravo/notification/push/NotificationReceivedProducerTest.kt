/*
 * Tests NotificationReceivedProducer.produce, which builds and posts a notification from a parsed
 * message and returns a TaskResult. When a build step throws, produce asks for a retry. Once the
 * step's attempts run out, the step is dropped, the notification is posted without it and the
 * skipped step is reported to the gateway. The second test checks that a sound whose player cannot
 * be prepared still yields SUCCESS and that its player ends released.
 */
package ir.dorravo.notification.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.messages.downstream.NotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.io.IOException

@RunWith(ManifestProvidersRunner::class)
class NotificationReceivedProducerTest {
    private val server = StandInServer.start()

    @After
    fun stop() {
        System.clearProperty("ir.dorravo.gateway.url")
        server.close()
    }

    @Test
    fun aFailingStepIsRetriedThenSkippedAndReportedAndTheMessageIsShownAndHandedOverOnce() {
        System.setProperty("ir.dorravo.gateway.url", server.url())
        val received = mutableListOf<NotificationData>()
        MetrixNotification.setNotificationListener(object : MetrixNotificationListener {
            override fun onNotificationReceived(notification: NotificationData) {
                received += notification
            }
        })
        val message = MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi()
            .adapter(NotificationMessage::class.java).fromJson("""{"track_id":"m1","title":"Hi","led_color":"not a color"}""")!!
        // Each produce call stands for one attempt. The invalid led_color makes calls 1 and 2
        // return RETRY, call 3 posts without LED and returns SUCCESS, and call 4, for the already
        // handled message, returns FAILURE.
        val producer = NotificationReceivedProducer_Provider.get()

        // LED allows two attempts; the third build leaves it out
        assertEquals(
            listOf(TaskResult.RETRY, TaskResult.RETRY, TaskResult.SUCCESS, TaskResult.FAILURE),
            List(4) { producer.produce(message) }
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only one notification is active, so the fourth call did not post again.
        assertEquals(1, manager.activeNotifications.size)
        // The listener is called through the main looper, so the looper is idled before received
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("m1" to "Hi"), received.map { it.messageId to it.title })
        val report = server.awaitRequest("/events", 10_000)!!.bodyText()
        // The report carries status 2 and names the skipped LED step as a bracketed list in a
        // string.
        assertTrue(report, report.contains("\"status\":\"2\"") && report.contains("\"skippedSteps\":\"[LED]\""))
    }

    @Test
    fun aSoundThatCantBePreparedReleasesItsPlayer() {
        val url = "${server.url()}missing.mp3"
        // Makes preparing this data source throw, as if the sound could not be fetched.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), IOException("no such sound"))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Captures every MediaPlayer shadow created, so the one made for the sound can be
        // inspected.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val message = MetrixInternals.getComponent(CoreComponent::class.java)!!.metrixMoshi()
            .adapter(NotificationMessage::class.java).fromJson("""{"track_id":"m2","title":"Hi","sound_url":"$url"}""")!!

        // A sound that fails to prepare does not fail the task.
        assertEquals(TaskResult.SUCCESS, NotificationReceivedProducer_Provider.get().produce(message))
        // END is the state ShadowMediaPlayer enters after release(), so the player was released
        // rather than left open.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }
}
