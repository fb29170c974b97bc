/*
 * Runs tasks through the core TaskScheduler and the real WorkManager, and checks how task results
 * turn into work states. Options turns a worker class into the unique work name test_ plus its
 * simple name. It uses REPLACE, so each scheduling supersedes the previous work, along with no
 * network constraint and a given number of attempts. await polls that unique work until a
 * condition holds. OutcomeTask succeeds or retries depending on its input; RetryingTask always
 * retries and records when its maximum is reached.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import android.os.Looper
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersRunner
import kotlin.reflect.KClass

@RunWith(ManifestProvidersRunner::class)
class TaskSchedulerTest {
    /**
     * The !! fails construction of the test if no CoreComponent is registered.
     */
    private val scheduler = TapsellInternals.getComponent(CoreComponent::class.java)!!.taskScheduler

    @Test
    fun aScheduledTaskRunsThroughWorkManagerToItsResult() {
        scheduler.scheduleTask(Options(OutcomeTask::class, attempts = 3), workDataOf("outcome" to "success"))
        assertEquals(WorkInfo.State.SUCCEEDED, await(OutcomeTask::class) { it.state.isFinished }.state)
    }

    @Test
    fun aRetryRunsAgainUntilTheAttemptsAreSpent() {
        scheduler.scheduleTask(Options(OutcomeTask::class, attempts = 2), workDataOf("outcome" to "retry"))
        // With 2 attempts, one retry leaves the work ENQUEUED again with runAttemptCount 1, not
        // FAILED, because a second attempt remains.
        assertEquals(WorkInfo.State.ENQUEUED, await(OutcomeTask::class) { it.state != WorkInfo.State.RUNNING && it.runAttemptCount == 1 }.state)

        // REPLACE supersedes the waiting work; with a single attempt, the first retry spends it
        // and the work ends FAILED.
        scheduler.scheduleTask(Options(OutcomeTask::class, attempts = 1), workDataOf("outcome" to "retry"))
        assertEquals(WorkInfo.State.FAILED, await(OutcomeTask::class) { it.state.isFinished }.state)

        // The flag lives in a companion object, so it is reset so that an earlier value cannot
        // pass the check.
        RetryingTask.maximumReached = false
        scheduler.scheduleTask(Options(RetryingTask::class, attempts = 1))
        assertEquals(WorkInfo.State.FAILED, await(RetryingTask::class) { it.state.isFinished }.state)
        // Shows that onMaximumRetriesReached ran when the only attempt returned Retry.
        assertTrue(RetryingTask.maximumReached)
    }

    /**
     * Polls up to 400 times at 10 ms, checking only the last work info under the task's unique
     * name.
     */
    private fun await(task: KClass<*>, done: (WorkInfo) -> Boolean): WorkInfo {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfosForUniqueWork("test_${task.simpleName}").get().lastOrNull()
            if (info != null && done(info)) return info
            Thread.sleep(10)
        }
        throw AssertionError("work of ${task.simpleName} did not get there")
    }

    private class Options(private val task: KClass<out ListenableWorker>, private val attempts: Int) : OneTimeTaskOptions() {
        override fun task() = task
        override fun taskId() = "test_${task.simpleName}"
        override fun maxAttemptsCount() = attempts
        override fun backoffPolicy() = BackoffPolicy.LINEAR
        override fun backoffDelay() = seconds(30)
        override fun networkType() = NetworkType.NOT_REQUIRED
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
    }
}

/**
 * A BasicTapsellTask reports through the TaskResult it is handed instead of returning a result.
 */
class OutcomeTask(context: Context, params: WorkerParameters) : BasicTapsellTask("Outcome", context, params) {
    override fun perform(result: TaskResult) {
        // Any input other than "success", including a missing key, leads to a retry.
        if (inputData.getString("outcome") == "success") result.success() else result.retry()
    }
}

class RetryingTask(context: Context, params: WorkerParameters) : CoroutineTapsellTask("Retrying", context, params) {
    override suspend fun perform(): TaskResult = TaskResult.Retry

    override fun onMaximumRetriesReached() {
        maximumReached = true
    }

    companion object {
        /**
         * Volatile because the worker writes it on a WorkManager thread while the test thread
         * reads it.
         */
        @Volatile
        var maximumReached = false
    }
}
