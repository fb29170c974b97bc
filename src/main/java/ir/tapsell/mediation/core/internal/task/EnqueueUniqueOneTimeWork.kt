package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Enqueue a single item of work.
 * @param uniqueName An unique identifier for the work.
 * @param options The [OneTimeTaskOptions] for the task.
 * @param builder The [OneTimeWorkRequest.Builder] for the task.
 */
internal class EnqueueUniqueOneTimeWork(
    private val scheduler: TaskScheduler,
    private val uniqueName: String,
    private val options: OneTimeTaskOptions,
    private val builder: OneTimeWorkRequest.Builder
) : () -> Unit {

    override fun invoke() {
        // With no policy from options, KEEP leaves pending work under uniqueName alone and drops
        // this request. beginUniqueWork only prepares the chain; enqueue() schedules it.
        WorkManager.getInstance(scheduler.context)
            .beginUniqueWork(
                uniqueName,
                options.existingWorkPolicy() ?: ExistingWorkPolicy.KEEP,
                builder.build()
            )
            .enqueue()
    }
}
