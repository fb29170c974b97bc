/*
 * Shortcuts that send work to one process-wide scheduled pool, sized to the processor count, or to
 * the main thread; both log a task's exception instead of dropping it.
 */
@file:JvmName("ExecutorsKt")

package ir.dorravo.internal

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Lambda overloads submit task at once; the Time overload runs it after the delay.
 */
internal fun cpuExecutor(task: () -> Unit) =
    cpuExecutor().execute { task() }

internal fun uiExecutor(task: () -> Unit) =
    uiExecutor().execute { task() }

internal fun cpuExecutor(delay: Time, task: () -> Unit) {
    // The delay is converted to milliseconds, and the task runs once.
    cpuExecutor().schedule({ task() }, delay.toMillis(), TimeUnit.MILLISECONDS)
}

/**
 * These return the shared pools, not new ones.
 */
internal fun cpuExecutor(): ScheduledExecutorService = MetrixExecutors.cpu

internal fun uiExecutor(): Executor = MetrixExecutors.ui

internal object MetrixExecutors {
    val cpu = MetrixExecutor("cpu", Runtime.getRuntime().availableProcessors())
    val ui = MainThreadExecutor()
}

/**
 * A pool whose tasks' exceptions are logged instead of being lost in their futures.
 */
internal class MetrixExecutor(val name: String, size: Int) : ScheduledThreadPoolExecutor(size) {
    /**
     * ScheduledThreadPoolExecutor wraps every task in a future, so a thrown exception is stored
     * there and t arrives null; reading the finished future with get brings it out.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var error = t
        if (error == null && r is Future<*> && r.isDone) {
            try {
                r.get()
            } catch (e: CancellationException) {
            } catch (e: ExecutionException) {
                // ExecutionException holds the task's own exception as its cause.
                error = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that get cleared.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) Mlog.wtf("Unhandled exception occurred in the $name executor", error)
    }
}
