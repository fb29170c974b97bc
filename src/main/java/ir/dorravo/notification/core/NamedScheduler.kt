/*
 * Wraps another scheduler so each worker it creates runs its tasks through a NamedWorker carrying
 * this name.
 */
package ir.dorravo.notification.core

import io.reactivex.Scheduler

internal class NamedScheduler(val name: String, val delegate: Scheduler) : Scheduler() {
    override fun createWorker(): Worker {
        return NamedWorker(name, delegate.createWorker()!!)
    }
}
