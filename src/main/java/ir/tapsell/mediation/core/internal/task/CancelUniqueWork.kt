/*
 * Wraps cancelling a unique WorkManager work chain in a no-argument function, so the cancellation
 * can be passed around and run later.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkManager

/**
 * Cancels a unique chain of work.
 */
internal class CancelUniqueWork(
    private val scheduler: TaskScheduler,
    private val uniqueName: String
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).cancelUniqueWork(uniqueName)
    }
}
