/*
 * Polls players on a one-thread executor, keeping at most one pending task per ad id. Each tick
 * reports position and duration to the config's progress listeners, notifies the complete
 * listeners once position reaches duration, and then reschedules itself with the same delay, so
 * polling continues until the task is removed from both tasks and the executor.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.media3.common.Player;

import ir.tapsell.mediation.core.internal.TapsellExecutor;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class PlaybackProgressTracker {
    public final TapsellExecutor executor = new TapsellExecutor("progress-scheduler", 1);
    public final LinkedHashMap<String, ScheduledTask> tasks = new LinkedHashMap<>();
    /**
     * Holds the time left for ad ids whose ticking was suspended; VideoPlayerController fills it
     * when playback pauses.
     */
    public final LinkedHashMap<String, PausedTask> pausedTasks = new LinkedHashMap<>();

    private final void tick(Player player, PlaybackConfig config, String adId, Time delay) {
        if (player.isPlaying()) {
            long progress = player.getCurrentPosition();
            long duration = player.getDuration();
            // A non-positive duration, such as one not yet known, skips both notifications but not
            // the reschedule.
            if (duration > 0) {
                PlaybackProgress playbackProgress = new PlaybackProgress(progress, duration);
                config.progressListeners.forEach(listener -> listener.invoke(playbackProgress));
            }
            if (duration > 0 && player.getCurrentPosition() >= player.getDuration()) {
                config.completeListeners.forEach(Function0::invoke);
            }
        }
        schedule(adId, delay, player, config);
    }

    public final void schedule(String adId, Time delay, Player player, PlaybackConfig config) {
        // Any earlier task for this ad id is cancelled first, so only one tick chain runs per ad.
        ScheduledTask prev = tasks.remove(adId);
        if (prev != null) executor.remove(prev.future);
        ScheduledTask task = new ScheduledTask(() -> tick(player, config, adId, delay), TimeKt.now(), delay);
        tasks.put(adId, task);
        task.future = (Runnable) executor.schedule(new TaskCompletion(this, adId), delay.toMillis(), TimeUnit.MILLISECONDS);
    }

}
