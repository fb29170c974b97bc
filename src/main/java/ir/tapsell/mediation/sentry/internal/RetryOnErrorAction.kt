/*
 * Error callback that ignores the throwable and asks the task result to retry.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.task.TaskResult

internal class RetryOnErrorAction(
    private val taskResult: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        taskResult.retry()
    }
}
