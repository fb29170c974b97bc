/*
 * A WorkManager worker that bridges a callback style to the future WorkManager expects. startWork
 * creates a future and hands its completer, together with the task, to a TaskStartAction queued on
 * the cpu executor. Subclasses finish through the TaskResult actions passed to perform.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A worker whose work runs on the SDK's cpu thread and ends when perform calls one of the
 * TaskResult actions.
 */
abstract class BasicTapsellTask(
    val taskName: String,
    context: Context,
    workerParameters: WorkerParameters
) : ListenableWorker(context, workerParameters) {
    abstract fun perform(result: TaskResult)

    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            cpuExecutor(TaskStartAction(this, completer))
            // The returned name labels the future in its toString, for debugging.
            taskName
        }

    fun logResult(result: String) {
        Tlog.trace(
            LogTag.T_TASK, "Task $taskName finished",
            "Result" to result,
            "Work Id" to id.toString(),
            "Attempt" to runAttemptCount + 1
        )
    }
}
