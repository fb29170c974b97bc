/*
 * Runs when a task asks to retry. It completes the future with retry, or runs the given failure
 * action when mayRetry says this was the last allowed run.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

/**
 * The retry of a BasicTapsellTask: another run while the task's attempts last, else the failure.
 */
internal class ResultCallback(
    private val task: BasicTapsellTask,
    private val failure: TaskAction,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        if (task.mayRetry()) {
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        } else {
            failure()
        }
    }
}
