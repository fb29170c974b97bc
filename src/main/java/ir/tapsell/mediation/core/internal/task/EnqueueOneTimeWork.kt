package ir.tapsell.mediation.core.internal.task

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Enqueue a single item of work.
 * @param builder The [OneTimeWorkRequest.Builder] for the task.
 */
internal class EnqueueOneTimeWork(
    private val scheduler: TaskScheduler,
    private val builder: OneTimeWorkRequest.Builder
) : () -> Unit {

    override fun invoke() {
        // Not unique: every call enqueues a new request, so repeated calls queue duplicate work.
        WorkManager.getInstance(scheduler.context)
            .enqueue(builder.build())
    }
}
