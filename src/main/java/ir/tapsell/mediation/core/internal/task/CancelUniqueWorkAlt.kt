/*
 * When invoked, cancels the WorkManager work enqueued under uniqueName, reaching WorkManager
 * through the scheduler's context.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkManager

/**
 * Cancels a unique chain of work.
 */
internal class CancelUniqueWorkAlt(
    private val scheduler: TaskScheduler,
    private val uniqueName: String
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).cancelUniqueWork(uniqueName)
    }
}
