/*
 * Does no network work itself. It queues one CallbackCallerTask run that carries the URL, ad id,
 * tag and both report flags as work input data.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.workDataOf
import ir.tapsell.mediation.core.internal.task.TaskScheduler

/**
 * Calls a callback URL of an ad event through CallbackCallerTask: up to retryCount attempts, then
 * the outcome is reported if the flag for it is set.
 */
internal class UrlCallbackCaller(private val taskScheduler: TaskScheduler) {
    fun call(adId: String, tag: String, url: String, retryCount: Int, successReport: Boolean, failureReport: Boolean) {
        // These keys must match the ones the task reads. workDataOf accepts only the types that
        // WorkManager's Data supports, here strings and booleans.
        taskScheduler.scheduleTask(
            CallbackCallerTaskOptions(retryCount),
            workDataOf(
                "input-data-url" to url,
                "input-data-ad-id" to adId,
                "input-data-tag" to tag,
                "input-data-success-report" to successReport,
                "input-data-failure-report" to failureReport
            )
        )
    }
}
