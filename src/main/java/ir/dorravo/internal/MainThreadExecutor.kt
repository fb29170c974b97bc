/*
 * Posts each task to the main looper through a new Handler, so execute returns before the task
 * runs, even when called on the main thread.
 */
package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import ir.dorravo.internal.log.Mlog
import java.util.concurrent.Executor

/**
 * Runs tasks later on the main thread, never inline; a task that throws is logged instead of
 * crashing the app.
 */
internal class MainThreadExecutor : Executor {
    val name = "ui thread"

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post { runSafely(command, this) }
    }

    companion object {
        @JvmStatic
        fun runSafely(runnable: Runnable, executor: MainThreadExecutor) {
            try {
                runnable.run()
            } catch (throwable: Throwable) {
                // Throwable is caught, so Errors are logged too and never reach the looper.
                Mlog.wtf("Unhandled exception occurred in the ${executor.name}", throwable)
            }
        }
    }
}
