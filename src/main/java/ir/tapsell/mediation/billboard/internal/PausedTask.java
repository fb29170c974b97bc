/*
 * Immutable pair of a tick's runnable and its remaining wait, both fixed when it is made.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.Time;

/**
 * A progress tick taken off the executor by a pause, with the time it still had to wait.
 */
public final class PausedTask {
    public final Runnable task;
    public final Time remaining;

    public PausedTask(Runnable task, Time remaining) {
        this.task = task;
        this.remaining = remaining;
    }
}
