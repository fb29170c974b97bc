/*
 * Starts a BasicTapsellTask and connects its outcome to a worker future. It logs the start, then
 * hands the task success and failure actions that log a result and complete the Completer, along
 * with a retry callback.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * This class is responsible for starting the task.
 * @param task The [BasicTapsellTask] to execute.
 * @param completer The [CallbackToFutureAdapter.Completer] for the task.
 */
internal class TaskStartAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {

    override fun invoke() {
        // Adding one makes a runAttemptCount of 0 log as attempt 1.
        Tlog.trace(
            LogTag.T_TASK, "Task ${task.taskName} started",
            "Work Id" to task.id.toString(),
            "Unique Name" to task.inputData.getString(TaskScheduler.DATA_TASK_NAME),
            "Attempt" to task.runAttemptCount + 1
        )
        val success: TaskAction = {
            task.logResult("Success")
            completer.set(ListenableWorker.Result.success())
        }
        val failure: TaskAction = {
            task.logResult("Failure")
            completer.set(ListenableWorker.Result.failure())
        }
        // Retry is delegated to ResultCallback, which receives the failure action and the
        // completer.
        task.perform(TaskResult(success = success, failure = failure, retry = ResultCallback(task, failure, completer)))
    }
}
