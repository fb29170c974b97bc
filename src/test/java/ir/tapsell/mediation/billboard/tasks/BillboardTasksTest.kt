/*
 * Exercises the billboard module's WorkManager tasks against a StandInServer: the config fetch,
 * callback calls with their success or failure reports, and the posting of queued events in
 * chunks. Setup brings the device online, sets the ad server URL property and runs preInitialize,
 * which schedules work and registers the BillboardComponent the tests read. Some tests run a
 * worker directly with TestListenableWorkerBuilder. Others set the module going and then poll the
 * server's recorded requests through await, or the unique work state through awaitWork, idling the
 * main looper between checks.
 */
package ir.tapsell.mediation.billboard.tasks

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import ir.tapsell.mediation.billboard.BillboardInitializer
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import testing.ManifestProvidersRunner
import testing.goOnline

/**
 * The module's background tasks against the ad server stand-in: its config fetch, callback URLs
 * with their reports, and the queued events.
 */
@RunWith(ManifestProvidersRunner::class)
class BillboardTasksTest {
    private val adServer = StandInServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var billboard: BillboardComponent

    @Before
    fun start() {
        // goOnline runs before preInitialize, so the device is online before the module schedules
        // anything.
        goOnline(context)
        System.setProperty("ir.tapsell.mediation.adserver.url", adServer.url())
        BillboardInitializer().preInitialize(context)
        billboard = TapsellInternals.getComponent(BillboardComponent::class.java)!!
    }

    @After
    fun stop() {
        System.clearProperty("ir.tapsell.mediation.adserver.url")
        adServer.close()
    }

    @Test
    fun theStartSchedulesTheConfigFetchThatStoresTheAdServersConfig() {
        adServer.serve("/config", "application/json", """{"eventRequestChunkCount":2}""".toByteArray())
        // preInitialize alone has already enqueued the unique config fetch; single() also fails if
        // more than one entry exists under that name.
        val scheduled = WorkManager.getInstance(context).getWorkInfosForUniqueWork("billboard_config_fetch_task").get()
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.single().state)

        // The worker runs directly instead of through WorkManager, and it reads /config from the
        // server set in start().
        val result = runBlocking { TestListenableWorkerBuilder<BillboardConfigFetchTask>(context).build().doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
        // 300 is the fallback, so reading 2 shows that the fetched value was stored in the config.
        assertEquals(2, billboard.config.getInteger("eventRequestChunkCount", 300))
    }

    @Test
    fun aCalledCallbackIsReportedAsSucceeded() {
        adServer.serve("/callbacks/impression", "text/plain", ByteArray(0))
        // Only the outcome is checked afterwards: one success report for ad-1 and exactly one call
        // to the callback URL.
        billboard.callbackCaller.call("ad-1", "impression", adServer.url() + "callbacks/impression", 3, true, true)

        val report = await("/callback-reports").single()
        assertEquals("""[{"adId":"ad-1","tag":"impression","success":true}]""", report.bodyText())
        assertEquals(1, await("/callbacks/impression").size)
    }

    @Test
    fun aFailingCallbackIsRetriedThenReportedAsFailedAtTheLastAttempt() {
        // Builds the task's input by hand, with 2 as the attempt limit, so run attempt 0 is not
        // the last attempt and run attempt 1 is.
        val input = workDataOf(
            "input-data-url" to adServer.url() + "callbacks/gone", "input-data-ad-id" to "ad-1",
            "input-data-tag" to "click", "input-data-failure-report" to true, "%max_attempts" to 2
        )
        fun attempt(runAttempt: Int) = runBlocking {
            TestListenableWorkerBuilder<CallbackCallerTask>(context).setInputData(input).setRunAttemptCount(runAttempt).build().doWork()
        }

        // callbacks/gone has no route, so the server answers 404. The first attempt asks for a
        // retry, and no report is queued yet.
        assertEquals(ListenableWorker.Result.retry(), attempt(0))
        assertTrue(billboard.callbackReporter.reports.isEmpty())
        // At run attempt 1 out of 2 the task gives up: it returns failure and sends the failure
        // report with the HTTP status.
        assertEquals(ListenableWorker.Result.failure(), attempt(1))

        val report = await("/callback-reports").single()
        assertEquals(
            """[{"adId":"ad-1","tag":"click","success":false,"errorMessage":"HTTP 404 Not Found"}]""",
            report.bodyText()
        )
        // Both attempts reached the server, so the 404 was seen twice.
        assertEquals(2, await("/callbacks/gone").size)
    }

    @Test
    fun queuedEventsArePostedInChunksOfTheDefaultSize() {
        // Puts 300 events straight into the queue, then report adds the 301st, after which the
        // events reach the server.
        billboard.eventReporter.events.addAll((1..300).map { mapOf("n" to it) })
        billboard.eventReporter.report(mapOf("n" to 301))

        val chunks = await("/events", 2).map { JSONArray(it.bodyText()).length() }
        // No config was fetched, so the default chunk size of 300 applies, and 301 events go out
        // as one post of 300 and one of 1. Sorting removes any dependence on which post arrives
        // first.
        assertEquals(listOf(1, 300), chunks.sorted())
        // Waits for the poster task to finish before checking that the posted events left the
        // queue.
        awaitWork("tapsell_billboard_event_poster_task", WorkInfo.State.SUCCEEDED)
        assertTrue(billboard.eventReporter.events.isEmpty())
    }

    /**
     * Polls up to 500 times at 10 ms for at least count requests to the path, and returns all of
     * them.
     */
    private fun await(path: String, count: Int = 1): List<StandInServer.Request> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val requests = adServer.requests().filter { it.path == path }
            if (requests.size >= count) return requests
            Thread.sleep(10)
        }
        throw AssertionError("no request to $path")
    }

    private fun awaitWork(name: String, state: WorkInfo.State) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the last work info under the unique name is compared with the wanted state.
            if (WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().lastOrNull()?.state == state) return
            Thread.sleep(10)
        }
        throw AssertionError("work $name did not get to $state")
    }
}
