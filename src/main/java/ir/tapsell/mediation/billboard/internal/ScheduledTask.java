/*
 * task, startTime and delay are fixed. future is the only mutable field and stays null until it is
 * set. For example, a tick started at 4 s with a delay of 1 s is due at 5 s.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.Time;

/**
 * A progress tick due delay after startTime. future is what the executor holds for it, so the tick
 * can be taken off the executor.
 */
public final class ScheduledTask {
    public final Runnable task;
    public final Time startTime;
    public final Time delay;
    public Runnable future;

    public ScheduledTask(Runnable task, Time startTime, Time delay) {
        this.task = task;
        this.startTime = startTime;
        this.delay = delay;
    }
}
