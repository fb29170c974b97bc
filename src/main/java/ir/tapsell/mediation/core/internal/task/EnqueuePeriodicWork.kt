package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * Starts a chain of work for a periodic task.
 */
internal class EnqueuePeriodicWork(
    private val scheduler: TaskScheduler,
    private val uniqueName: String,
    private val policy: ExistingPeriodicWorkPolicy,
    private val builder: PeriodicWorkRequest.Builder
) : () -> Unit {

    override fun invoke() {
        // Each call builds a fresh request.
        WorkManager.getInstance(scheduler.context)
            .enqueueUniquePeriodicWork(uniqueName, policy, builder.build())
    }
}
