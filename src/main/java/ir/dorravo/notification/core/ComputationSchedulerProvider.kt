package ir.dorravo.notification.core

import io.reactivex.Scheduler

internal object ComputationSchedulerProvider {
    /**
     * Every call returns the same instance held by Schedulers2.
     */
    fun getComputationScheduler(): Scheduler = Schedulers2.computationScheduler
}
