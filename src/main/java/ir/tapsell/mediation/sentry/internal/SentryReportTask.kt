/*
 * Runs as the worker behind ReportIntervalTask. It finds the registered error-report component and
 * builds an INFO envelope with no exception. The outcome goes to callbacks that update the count
 * or ask for a retry.
 */
package ir.tapsell.mediation.sentry.internal

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.sentry.SentryComponent

/**
 * Sends the periodic report with the number of reports sent so far; a sent report counts, a
 * failed one is retried.
 */
internal class SentryReportTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("SentryReport", context, workerParameters) {
    override fun perform(result: TaskResult) {
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
        // With no registered component, the run fails without sending anything.
        if (sentry == null) {
            result.failure()
            return
        }
        // The metadata is a string map, so the count is sent as text.
        sentry.reporter.buildEnvelopeCall(
            "Periodic report", LogLevel.INFO, mapOf("Report Count" to sentry.scheduler.reportCount.toString()), null
        ).callBy(ReportCountIncrementer(sentry.scheduler, result), RetryOnErrorAction(result))
    }
}
