/*
 * Checks the Sentry module against a StandInServer. An error logged through Tlog must become an
 * envelope posted to /api/envelope/, and consent decides whether device ids go into the user
 * context. The report task must count sent reports and retry failed ones, and the config switch
 * must schedule or cancel the periodic report. Before each test the module is pointed at the
 * server by system property and a known ANDROID_ID is set; afterwards the property is cleared and
 * the server closed.
 */
package ir.tapsell.mediation.sentry.internal

import android.os.Looper
import android.provider.Settings
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.sentry.SentryComponent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(ManifestProvidersRunner::class)
class SentryReportTest {
    private val server = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Fetched when the test instance is built; the !! fails construction if the module is not
     * registered.
     */
    private val sentry = TapsellInternals.getComponent(SentryComponent::class.java)!!

    @Before
    fun pointAtStandIn() {
        System.setProperty("ir.tapsell.mediation.sentry.url", server.url())
        // A known ANDROID_ID lets the consent test find it again in the user context.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    }

    @After
    fun stop() {
        System.clearProperty("ir.tapsell.mediation.sentry.url")
        server.close()
    }

    @Test
    fun anErrorLoggedThroughTlogReachesTheServerAsAnEnvelope() {
        // Consent is given, so the event may carry the device ids.
        PrivacySettingsProvider.registerUserConsentStatus(true)
        Tlog.error("Test", "Loading failed", IllegalStateException("outer", IOException("inner")))

        // Waits up to 10 s for the upload; the !! fails the test when none arrives.
        val request = server.awaitRequest("/api/envelope/", 10_000)!!
        assertEquals("sentry_key=sdk-vendor-public-key", request.query)
        val lines = request.bodyText().lines()
        assertEquals(3, lines.size)
        assertEquals("{\"type\":\"event\"}", lines[1])
        val event = JSONObject(lines[2])
        assertEquals("Loading failed" to "error", event.getString("message") to event.getString("level"))
        val exceptions = event.getJSONObject("exception").getJSONArray("values")
        // The cause chain is listed outer first, each entry as type, a colon and the message.
        assertEquals(
            listOf("java.lang.IllegalStateException: outer", "java.io.IOException: inner"),
            (0 until exceptions.length()).map { exceptions.getJSONObject(it).run { getString("type") + ": " + getString("value") } }
        )
        val frame = exceptions.getJSONObject(0).getJSONObject("stacktrace").getJSONArray("frames").getJSONObject(0)
        assertTrue(frame.getBoolean("in_app"))
        val contexts = event.getJSONObject("contexts")
        val device = contexts.getJSONObject("device")
        // The resolution must be two numbers joined by an asterisk, like 1080*1920, and the memory
        // size must be present.
        assertTrue(device.toString(), device.getString("screen_resolution").matches(Regex("\\d+\\*\\d+")) && device.has("memory_size"))
        assertEquals("android-id-1", contexts.getJSONObject("user").getString("androidId"))
    }

    @Test
    fun withoutConsentTheIdsAreLeftOut() {
        // With consent refused, the same logging path has to leave the ids out.
        PrivacySettingsProvider.registerUserConsentStatus(false)
        Tlog.wtf("Test", "Crashed", RuntimeException("boom"))

        val event = JSONObject(server.awaitRequest("/api/envelope/", 10_000)!!.bodyText().lines()[2])
        val user = event.getJSONObject("contexts").getJSONObject("user")
        // The refusal is written out as REJECTED, and neither androidId nor advertisingId appears.
        assertEquals("REJECTED", user.getString("consentStatus"))
        assertFalse(user.toString(), user.has("androidId") || user.has("advertisingId"))
    }

    @Test
    fun theReportTaskCountsASentReportAndRetriesAFailedOne() {
        // A lambda, so each call builds a fresh worker; startWork returns a future that is awaited
        // for up to 10 s.
        val task = { TestListenableWorkerBuilder<SentryReportTask>(context).setInputData(workDataOf(TaskScheduler.DATA_MAX_ATTEMPTS to 5)).build() }

        assertEquals(ListenableWorker.Result.success(), task().startWork().get(10, TimeUnit.SECONDS))
        assertEquals(1, sentry.scheduler.reportCount)

        // With the server closed the upload fails, so the task asks for a retry and the count
        // stays at 1.
        server.close()
        assertEquals(ListenableWorker.Result.retry(), task().startWork().get(10, TimeUnit.SECONDS))
        assertEquals(1, sentry.scheduler.reportCount)
    }

    @Test
    fun reportingDisabledInConfigCancelsThePeriodicReport() {
        // scheduleReports follows the stored config, so the switch is updated before each call.
        sentry.config.updateConfig(mapOf("sentryReportEnabled" to true))
        sentry.scheduler.scheduleReports()
        // Any state other than CANCELLED shows that the periodic work exists.
        await { it != WorkInfo.State.CANCELLED }

        sentry.config.updateConfig(mapOf("sentryReportEnabled" to false))
        sentry.scheduler.scheduleReports()
        await { it == WorkInfo.State.CANCELLED }
    }

    /**
     * Polls the unique work tapsell_sentry_report up to 400 times at 10 ms, idling the main looper
     * each round and checking only its last entry.
     */
    private fun await(done: (WorkInfo.State) -> Boolean) {
        val workManager = WorkManager.getInstance(context)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfosForUniqueWork("tapsell_sentry_report").get().lastOrNull()?.state
            if (state != null && done(state)) return
            Thread.sleep(10)
        }
        throw AssertionError("the periodic report did not get there")
    }
}
