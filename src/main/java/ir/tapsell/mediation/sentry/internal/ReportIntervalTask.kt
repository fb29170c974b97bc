/*
 * Describes the periodic WorkManager job that runs SentryReportTask. Its interval is given at
 * construction; its retry and network rules are fixed.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds

/**
 * The periodic report, once every interval. With KEEP a report already scheduled stays as it is.
 */
internal class ReportIntervalTask(private val interval: Time) : PeriodicTaskOptions() {
    override fun task() = SentryReportTask::class

    override fun taskId() = "tapsell_sentry_report"

    override fun repeatInterval() = interval

    /**
     * The job may run anywhere in the last five hours of each interval.
     */
    override fun flexibilityTime() = hours(5L)

    override fun maxAttemptsCount() = 5

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    /**
     * Backoff is exponential from 30 seconds, so retries wait about 30 s, 60 s, 120 s and so on.
     */
    override fun backoffDelay() = seconds(30L)

    /**
     * The job waits for any connected network before it runs.
     */
    override fun networkType() = NetworkType.CONNECTED

    override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
}
