/*
 * Wraps a delegate worker so any Throwable from a scheduled task is logged with the worker's name
 * and does not propagate. Disposal and the disposed state pass straight through to the delegate.
 */
package ir.dorravo.notification.core

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.utils.MetrixNotificationUnhandledException
import java.util.concurrent.TimeUnit

internal class NamedWorker(val name: String, val delegate: Scheduler.Worker) : Scheduler.Worker() {
    override fun dispose() = delegate.dispose()
    override fun isDisposed() = delegate.isDisposed

    override fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable {
        // The delay and unit reach the delegate unchanged; only the task body is wrapped.
        return delegate.schedule({ runnable.runSafely() }, delay, unit)
    }

    // Errors thrown by scheduled tasks are logged instead of crashing the worker thread
    private fun Runnable.runSafely() {
        try {
            this.run()
        } catch (e: Throwable) {
            Mlog.wtf("Unhandled error occurred in $name", MetrixNotificationUnhandledException(e))
        }
    }
}
