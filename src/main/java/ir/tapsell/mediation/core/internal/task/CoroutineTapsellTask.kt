/*
 * A WorkManager coroutine worker that logs each attempt, runs the subclass's perform, and turns
 * its TaskResult into a WorkManager Result. A Retry becomes a retry only while mayRetry allows
 * another run, judged against the maximum attempt count stored in the input data.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A worker whose work is a suspend function. A Retry from the last allowed run calls
 * onMaximumRetriesReached and fails the work; a null result fails it too.
 */
abstract class CoroutineTapsellTask(
    val taskName: String,
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    abstract suspend fun perform(): TaskResult?

    open fun onMaximumRetriesReached() {}

    override suspend fun doWork(): Result {
        // runAttemptCount counts from zero, so the first run is logged as attempt 1.
        Tlog.trace(
            LogTag.T_TASK, "Task $taskName started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString(TaskScheduler.DATA_TASK_NAME),
            "Attempt" to runAttemptCount + 1
        )
        val taskResult = perform()
        val result = when (taskResult) {
            TaskResult.Success -> Result.success()
            // For example, with 3 attempts allowed, a Retry on the third run (runAttemptCount 2)
            // calls the hook and fails instead of retrying.
            TaskResult.Retry -> if (mayRetry()) Result.retry() else {
                onMaximumRetriesReached()
                Result.failure()
            }
            is TaskResult.Failure, null -> Result.failure()
        }
        Tlog.trace(
            LogTag.T_TASK, "Task $taskName finished",
            "Result" to taskResult,
            "Work Id" to id.toString(),
            "Attempt" to runAttemptCount + 1
        )
        return result
    }

    /**
     * Failure keeps its error only for the log line; WorkManager receives a plain failure with no
     * output data.
     */
    sealed class TaskResult {
        object Success : TaskResult() {
            override fun toString() = "Success"
        }

        object Retry : TaskResult() {
            override fun toString() = "Retry"
        }

        class Failure(val error: Throwable) : TaskResult() {
            override fun toString() = "Failure: ${error.message}"
        }
    }
}
