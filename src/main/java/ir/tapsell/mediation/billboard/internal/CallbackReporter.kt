/*
 * report adds to the stored list before scheduling the poster task, so the task finds the report
 * when it runs. The chunk senders in ChunkCallbacks take posted reports back out of reports. The
 * config and courier stay public for that task.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler

/**
 * Queues callback reports in storage and has CallbackReportPosterTask post the queue; a report
 * leaves the queue once the ad server has taken it.
 */
internal class CallbackReporter(
    val config: BillboardConfig,
    val networkCourier: NetworkCourier,
    private val taskScheduler: TaskScheduler,
    storage: TapsellStorage
) {
    /**
     * Stored under its own key, apart from the event queue.
     */
    val reports: PersistedList<UrlCallbackReport> =
        storage.createStoredList("billboard_callback_reports", UrlCallbackReport::class.java)

    fun report(report: UrlCallbackReport) {
        reports.add(report)
        taskScheduler.scheduleTask(
            PosterTaskOptions(CallbackReportPosterTask::class, "tapsell_billboard_callback_report_poster_task")
        )
    }
}
