/*
 * Each scheduling call builds its request at once, then hands a small enqueue or cancel action to
 * the lifecycle, which holds it until WorkManager is initialized. All requests share setUp, which
 * stores the task id and maximum attempts in the input data and sets the backoff and the network
 * constraint. mayRetry reads those attempts back inside the worker.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import ir.tapsell.mediation.core.internal.CoreLifecycle
import java.util.concurrent.TimeUnit

/**
 * Builds WorkManager requests from task options and hands them to WorkManager once it is
 * initialized. Every task is unique work named by its taskId.
 */
class TaskScheduler(
    val context: Context,
    private val lifecycle: CoreLifecycle
) {
    /**
     * data reaches the task as its inputData.
     */
    fun scheduleTask(options: OneTimeTaskOptions, data: Data = Data.EMPTY) {
        val builder = OneTimeWorkRequest.Builder(options.task().java).setUp(options, data)
        // The request is built before WorkManager starts; only enqueueing waits.
        lifecycle.waitForWorkManagerInit(EnqueueUniqueOneTimeWork(this, options.taskId(), options, builder))
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        // Interval and flex are converted to milliseconds, and WorkManager applies its own
        // minimums to them.
        val builder = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        ).setUp(options, Data.EMPTY)
        // KEEP leaves an already scheduled periodic work with the same name untouched.
        val policy = options.existingWorkPolicy() ?: ExistingPeriodicWorkPolicy.KEEP
        lifecycle.waitForWorkManagerInit(EnqueuePeriodicWork(this, options.taskId(), policy, builder))
    }

    fun cancelTask(uniqueName: String) {
        lifecycle.waitForWorkManagerInit(CancelUniqueWork(this, uniqueName))
    }

    private fun <B : WorkRequest.Builder<B, *>> B.setUp(options: TaskOptions, data: Data): B =
        setInputData(
            Data.Builder().putAll(data)
                .putString(DATA_TASK_NAME, options.taskId())
                .putInt(DATA_MAX_ATTEMPTS, options.maxAttemptsCount())
                .build()
        )
            .setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())

    internal companion object {
        const val DATA_TASK_NAME = "%task_name"
        const val DATA_MAX_ATTEMPTS = "%max_attempts"
    }
}

/**
 * runAttemptCount is zero-based: with 3 attempts allowed, runs 0 and 1 may retry and run 2 may not.
 */
internal fun ListenableWorker.mayRetry(): Boolean =
    runAttemptCount + 1 < inputData.getInt(TaskScheduler.DATA_MAX_ATTEMPTS, 1)
