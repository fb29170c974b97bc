/*
 * Scheduling options for a one-time CallbackCallerTask run through WorkManager. The task needs a
 * connected network, retries with exponential backoff starting at 30 seconds, and allows as many
 * attempts as the retry count given to the constructor. Equality and hash code depend on the retry
 * count alone.
 */
package ir.tapsell.mediation.billboard.internal;

import app.util.BundleCreator;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallbackCallerTaskOptions extends OneTimeTaskOptions {
    public final int retryCount;

    public CallbackCallerTaskOptions(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(CallbackCallerTask.class);
    }

    @Override
    public final String taskId() {
        return "tapsell_billboard_callback_caller_task";
    }

    @Override
    public final int maxAttemptsCount() {
        // The constructor argument is returned unchanged, so a count of zero or below is handed to
        // the scheduler as it is.
        return retryCount;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        return TimeKt.seconds(30L);
    }

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // Because the task id is fixed, new work is appended after pending work with the same id,
        // or replaces it if that work has failed or been cancelled.
        return ExistingWorkPolicy.APPEND_OR_REPLACE;
    }

    @Override
    public final String toString() {
        return BundleCreator.appendIntChar(new StringBuilder("Options(retryCount="), retryCount, ')');
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(retryCount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallbackCallerTaskOptions)) {
            return false;
        }
        return retryCount == ((CallbackCallerTaskOptions) other).retryCount;
    }
}
