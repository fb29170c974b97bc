/*
 * Scheduling options for the periodic BillboardConfigFetchTask. It repeats at the interval given
 * to the constructor, needs a connected network, and allows up to five attempts with exponential
 * backoff starting at 30 seconds.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask;
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ConfigFetchTaskOptions extends PeriodicTaskOptions {
    public final Time interval;

    public ConfigFetchTaskOptions(Time interval) {
        this.interval = interval;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(BillboardConfigFetchTask.class);
    }

    @Override
    public final String taskId() {
        return "billboard_config_fetch_task";
    }

    @Override
    public final Time repeatInterval() {
        return this.interval;
    }

    @Override
    public final Time flexibilityTime() {
        // WorkManager may run each period's work at any point within the last five hours of the
        // interval.
        return TimeKt.hours(5L);
    }

    @Override
    public final int maxAttemptsCount() {
        return 5;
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
    public final ExistingPeriodicWorkPolicy existingWorkPolicy() {
        // KEEP leaves an already scheduled fetch in place, so a new interval passed here has no
        // effect while that work exists.
        return ExistingPeriodicWorkPolicy.KEEP;
    }
}
