/*
 * Runs tasks on the Android main thread by posting them to a Handler bound to the main Looper,
 * either at once or after a delay. Both paths wrap the task in runSafely, which catches any
 * Throwable and reports it at wtf level, tagged with this executor's name.
 */
package ir.tapsell.mediation.core.internal;

import android.os.Handler;
import android.os.Looper;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.TapsellUnhandledException;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.Time;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiThreadExecutor extends TapsellExecutor {

    public UiThreadExecutor() {
        // runSafely attaches this name under "Thread" when it logs a failure.
        super("ui thread", 1);
    }

    @Override
    public void execute(final Runnable runnable) {
        // A new Handler is created on each call, and post returns at once; the task runs later
        // from the main loop, even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> runSafely(runnable, this));
    }

    @Override
    public void schedule(Time delay, Function0<Unit> runnable) {
        // postDelayed measures the delay on the uptime clock, so time the device spends in deep
        // sleep does not count toward it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> runSafely(runnable, this), delay.toMillis());
    }

    // Runs the task on the main thread, logging any failure instead of crashing the host app
    public static void runSafely(Runnable runnable, UiThreadExecutor tapsellExecutor) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            // Throwable is caught rather than Exception, so Errors are also logged here instead of
            // being rethrown.
            Tlog.INSTANCE.wtf(
                    LogTag.T_TAPSELL(),
                    "Unhandled exception occurred in Tapsell SDK",
                    new TapsellUnhandledException(throwable),
                    TuplesKt.to("Thread", tapsellExecutor.getName())
            );
        }
    }

    /**
     * This is the Function0 form used by schedule and behaves like the Runnable form.
     */
    public static void runSafely(final Function0<Unit> runnable, UiThreadExecutor tapsellExecutor) {
        try {
            runnable.invoke();
        } catch (Throwable throwable) {
            Tlog.INSTANCE.wtf(
                    LogTag.T_TAPSELL(),
                    "Unhandled exception occurred in Tapsell SDK",
                    new TapsellUnhandledException(throwable),
                    TuplesKt.to("Thread", tapsellExecutor.getName())
            );
        }
    }
}
