/*
 * Scheduled thread pool that reports each failed task to Tlog.wtf under its name, and closes by
 * blocking until its work ends. afterExecute recovers errors that Future-wrapped tasks would
 * otherwise hold silently; schedule turns a Time delay into millisecond scheduling; close lets
 * queued work finish, forcing shutdown only after an interrupt.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class TapsellExecutor(
    val name: String,
    size: Int = 1
) : ScheduledThreadPoolExecutor(size), AutoCloseable {
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        var error: Throwable? = t
        // Tasks from schedule or submit are Futures that store their exception instead of throwing
        // it, so t is null; get rethrows it inside ExecutionException, whose cause is logged.
        if (t == null && r is Future<*>) {
            try {
                if (r.isDone) {
                    r.get()
                }
            } catch (ce: CancellationException) {
                error = ce
            } catch (ee: ExecutionException) {
                error = ee.cause
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag cleared by catching the exception.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) {
            Tlog.wtf(
                tag = LogTag.T_TAPSELL(),
                message = "Unhandled exception occurred in Tapsell SDK",
                throwable = TapsellUnhandledException(error),
                "Thread" to name
            )
        }
    }

    open fun schedule(delay: Time, action: () -> Unit) {
        super.schedule(Runnable { action() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Shuts down and waits for termination, forcing shutdown if interrupted.
     */
    final override fun close() {
        if (this != ForkJoinPool.commonPool() && !isTerminated) {
            shutdown()
            var interrupted = false
            var terminated: Boolean
            do {
                terminated = try {
                    awaitTermination(1, TimeUnit.DAYS)
                } catch (e: InterruptedException) {
                    if (!interrupted) {
                        interrupted = true
                        // The first interrupt cancels running tasks; the loop still waits for
                        // termination, and later interrupts are only noted.
                        shutdownNow()
                    }
                    false
                }
            } while (!terminated)

            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
