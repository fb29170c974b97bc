/*
 * The tick is looked up by adId in the tracker's tasks only once it reaches the UI thread, not
 * when run is called. A tick replaced in between runs the newer task, and a removed one runs
 * nothing.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.ExecutorsKt;

import kotlin.Unit;

/**
 * The ad's tick is due: it runs on the UI thread, where the player may be used.
 */
public final class TaskCompletion implements Runnable {
    public final PlaybackProgressTracker tracker;
    public final String adId;

    public TaskCompletion(PlaybackProgressTracker tracker, String adId) {
        this.tracker = tracker;
        this.adId = adId;
    }

    @Override
    public final void run() {
        ExecutorsKt.uiExecutor(() -> {
            ScheduledTask task = tracker.tasks.get(adId);
            if (task != null) task.task.run();
            return Unit.INSTANCE;
        });
    }
}
