/*
 * Success callback that ignores the body, adds one to the scheduler's report count, then marks the
 * task result successful.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ReportCountIncrementer(
    private val scheduler: SentryReportScheduler,
    private val taskResult: TaskResult,
) : (Any) -> Unit {
    override fun invoke(body: Any) {
        scheduler.reportCount += 1
        taskResult.success()
    }
}
