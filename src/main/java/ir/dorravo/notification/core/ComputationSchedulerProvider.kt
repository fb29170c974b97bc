package ir.dorravo.notification.core

import io.reactivex.Scheduler

internal object ComputationSchedulerProvider {
    /**
     * Every call returns the same instance held by NotificationSchedulers.
     */
    fun getComputationScheduler(): Scheduler = NotificationSchedulers.computationScheduler
}
