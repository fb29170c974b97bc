/*
 * Wraps an ExoPlayer built with only a video and an audio MediaCodec renderer, and attaches
 * position markers, a VideoPlayerListener and, in development builds, an EventLogger. Listener
 * lists from the playback config go to three LifecycleStates for playing, paused and ended.
 * updateProgress ties the current state to a lazily obtained PlaybackProgressTracker: playing
 * schedules 500 ms ticks, pausing suspends them and saves the time left, and ending cancels them.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import ir.tapsell.mediation.core.internal.EnvironmentKt;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.utils.common.LifecycleState;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

public final class VideoPlayerController {
    /**
     * ProgressHolderInitializer builds this on the first getValue and receives this controller; it
     * supplies the tracker, key, player and config that updateProgress uses.
     */
    public final Lazy progressHolder;
    public final Context context;
    public final PlaybackConfig config;

    public final ExoPlayer player;
    public PlaybackState state = PlaybackState.IDLE;
    public Float playbackSpeed;

    public final LifecycleState playingLifecycle = new LifecycleState();
    public final LifecycleState pausedLifecycle = new LifecycleState();
    public final LifecycleState endedLifecycle = new LifecycleState();

    public VideoPlayerController(Context context, PlaybackConfig config, ArrayList<PlaybackProgressTask> markers) {
        this.context = context;
        this.config = config;
        final ExoPlayer exo = new ExoPlayer.Builder(context)
                .setRenderersFactory(this::createRenderers)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(context))
                .build();
        if (EnvironmentKt.development()) exo.addAnalyticsListener(new EventLogger());
        // Markers are attached to the local exo before player is assigned, and each becomes a
        // message on the player timeline.
        markers.forEach(marker -> scheduleMarker(exo, marker));
        this.player = exo;
        this.progressHolder = LazyKt.lazy(new ProgressHolderInitializer(this));
        this.player.addListener(new VideoPlayerListener(this));
        // Each config listener list is passed item by item to wait on its matching LifecycleState.
        this.config.playingListeners.forEach(playingLifecycle::wait);
        this.config.pausedListeners.forEach(pausedLifecycle::wait);
        this.config.endedListeners.forEach(endedLifecycle::wait);
    }

    public static void updateProgress(VideoPlayerController controller) {
        switch (controller.state) {
            case READY_PLAYING: {
                ProgressHolder holder = (ProgressHolder) controller.progressHolder.getValue();
                // Rescheduling replaces any pending tick for the key, so a repeated call restarts
                // the 500 ms countdown.
                holder.tracker.schedule(holder.key, TimeKt.millis(500L), holder.player, holder.config);
                break;
            }
            case READY_PAUSED: {
                ProgressHolder holder = (ProgressHolder) controller.progressHolder.getValue();
                PlaybackProgressTracker tracker = holder.tracker;
                // The time left is startTime plus delay minus now: a tick scheduled at 1000 ms
                // with a 500 ms delay and paused at 1300 ms saves 200 ms.
                ScheduledTask task = tracker.tasks.remove(holder.key);
                if (task != null) {
                    tracker.executor.remove(task.future);
                    // Remember the time left until the next tick so the task can be resumed later.
                    tracker.pausedTasks.put(holder.key,
                            new PausedTask(task.task, task.startTime.plus(task.delay).minus(TimeKt.now())));
                }
                break;
            }
            case ENDED: {
                ProgressHolder holder = (ProgressHolder) controller.progressHolder.getValue();
                PlaybackProgressTracker tracker = holder.tracker;
                // Ending cancels the pending tick without saving any remaining time.
                ScheduledTask task = tracker.tasks.remove(holder.key);
                if (task != null) {
                    tracker.executor.remove(task.future);
                }
                break;
            }
            // IDLE and any other state are not handled and only log a warning that names the
            // state.
            default:
                Tlog.INSTANCE.warn(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG,
                        "update progress state called with an invalid state",
                        TuplesKt.to("State", controller.state.name()));
        }
    }

    public final boolean isCommandAvailable(PlayerCommand command) {
        // Converts the command to the player's integer command through getRef.
        return this.player.isCommandAvailable(command.getRef());
    }

    private Renderer[] createRenderers(
            Handler handler,
            VideoRendererEventListener videoTrackListener,
            AudioRendererEventListener audioTrackListener,
            TextOutput textOutput,
            MetadataOutput metadataOutput) {
        // No text or metadata renderer is built, so the text and metadata outputs passed in go
        // unused and subtitles are not rendered; the zeros are the allowed joining time and the
        // dropped-frame reporting threshold.
        return new MediaCodecRenderer[]{
                new MediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT, 0L, handler, videoTrackListener, 0),
                new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT, handler, audioTrackListener)
        };
    }

    public static void scheduleMarker(ExoPlayer player, PlaybackProgressTask marker) {
        // The message runs marker.action on the main looper when playback reaches marker.position,
        // and setDeleteAfterDelivery(false) keeps it so it fires again each time playback crosses
        // that position, as after a seek back.
        player.createMessage((messageType, payload) -> marker.action.invoke())
                .setLooper(Looper.getMainLooper())
                .setPosition(marker.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send();
    }
}
