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
 * Lambda overloads submit f at once; the Time overload runs it after the delay.
 */
internal fun cpuExecutor(f: () -> Unit) =
    cpuExecutor().execute { f() }

internal fun uiExecutor(f: () -> Unit) =
    uiExecutor().execute { f() }

internal fun cpuExecutor(delay: Time, f: () -> Unit) {
    cpuExecutor().schedule({ f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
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
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var th = t
        if (th == null && r is Future<*> && r.isDone) {
            try {
                r.get()
            } catch (e: CancellationException) {
            } catch (e: ExecutionException) {
                th = e.cause
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        if (th != null) Mlog.wtf("Unhandled exception occurred in the $name executor", th)
    }
}
