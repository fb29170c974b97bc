/*
 * Abstract settings a task supplies to TaskScheduler: the shared ones here, plus the one-time and
 * periodic additions below. A null periodic work policy makes the scheduler use KEEP.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import ir.tapsell.mediation.core.utils.common.Time
import kotlin.reflect.KClass

/**
 * How TaskScheduler runs a task: the worker class, the unique work name (taskId), the number of
 * runs allowed in all (maxAttemptsCount), the backoff between them and the network needed.
 */
abstract class TaskOptions {
    abstract fun task(): KClass<out ListenableWorker>

    abstract fun taskId(): String

    /**
     * Counts the first run, so 1 means no retries at all.
     */
    abstract fun maxAttemptsCount(): Int

    abstract fun backoffPolicy(): BackoffPolicy

    abstract fun backoffDelay(): Time

    abstract fun networkType(): NetworkType
}

abstract class OneTimeTaskOptions : TaskOptions() {
    abstract fun existingWorkPolicy(): ExistingWorkPolicy?
}

abstract class PeriodicTaskOptions : TaskOptions() {
    abstract fun repeatInterval(): Time

    abstract fun flexibilityTime(): Time

    abstract fun existingWorkPolicy(): ExistingPeriodicWorkPolicy?
}
