package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import kotlin.jvm.internal.Ref

/**
 * Starts a chain of work for a periodic task.
 */
internal class EnqueuePeriodicWork(
    private val scheduler: TaskScheduler,
    private val uniqueName: String,
    private val policyRef: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val builder: PeriodicWorkRequest.Builder
) : () -> Unit {

    override fun invoke() {
        // The policy is read from policyRef at call time, so later changes to it apply. Each call
        // builds a fresh request.
        WorkManager.getInstance(scheduler.context)
            .enqueueUniquePeriodicWork(uniqueName, policyRef.element, builder.build())
    }
}
