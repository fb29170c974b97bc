/*
 * Fixes the retry and network settings of poster tasks, while the task class and id vary per
 * instance. Tasks that share a taskId are treated as one unique piece of work by the append policy
 * below.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.reflect.KClass;

/**
 * Options of a poster task (CallbackReportPosterTask, EventPosterTask), scheduled each time
 * something is queued for it. The task posts all that is queued when it runs.
 */
public final class PosterTaskOptions extends OneTimeTaskOptions {
    public final KClass task;
    public final String taskId;

    public PosterTaskOptions(KClass task, String taskId) {
        this.task = task;
        this.taskId = taskId;
    }

    @Override
    public final KClass task() {
        return task;
    }

    @Override
    public final String taskId() {
        return taskId;
    }

    @Override
    public final int maxAttemptsCount() {
        // Caps the task at five attempts.
        return 5;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        // With exponential backoff, WorkManager doubles the wait each retry: 30 s, 60 s, 120 s,
        // then 240 s.
        return TimeKt.seconds(30L);
    }

    @Override
    public final NetworkType networkType() {
        // A run waits until a network connection is up.
        return NetworkType.CONNECTED;
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // A run already going may have read the queue before the newest item came, so another
        // run follows it.
        return ExistingWorkPolicy.APPEND_OR_REPLACE;
    }
}
