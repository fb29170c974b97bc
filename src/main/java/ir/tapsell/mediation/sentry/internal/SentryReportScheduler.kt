/*
 * Turns the remote sentry settings into task-scheduler calls and holds a report count that
 * ReportCountIncrementer raises by one.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.days

internal class SentryReportScheduler(
    private val settings: SentrySettings,
    private val taskScheduler: TaskScheduler,
    private val reporter: SentryEventReporter,
    private val config: SentryConfig,
    storage: TapsellStorage
) {


    /**
     * Reporting is off unless sentryReportEnabled is set. When it is off, the task named
     * tapsell_sentry_report is cancelled; when it is on, a periodic ReportIntervalTask is
     * scheduled with an interval that defaults to seven days.
     */
    fun scheduleReports() {
        when (settings.config.getBoolean("sentryReportEnabled", false)) {
            false -> taskScheduler.cancelTask("tapsell_sentry_report")
            true -> taskScheduler.schedulePeriodicTask(
                ReportIntervalTask(settings.config.getTime("sentryReportInterval", days(7L)))
            )
        }
    }

    /**
     * Backed by storage.storedInt under the key sentry-report-count, with a default of 0.
     */
    var reportCount by storage.storedInt("sentry-report-count", 0)

}
