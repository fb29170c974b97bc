/*
 * Passes Media3 player callbacks on to a VideoPlayerController: each callback updates the
 * controller and calls the matching listener list in the controller's config. A playback-state
 * change is mapped to a PlaybackState by ref. Reaching READY schedules quartile markers, and
 * reaching ENDED releases the player. A play-when-ready change selects the playing or paused state
 * and completes the matching lifecycle. Both of these paths end by updating the controller's
 * progress.
 */
package ir.tapsell.mediation.billboard.internal;

import app.util.BundleCreator;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoPlayerListener implements Player.Listener {
    public final VideoPlayerController controller;

    public VideoPlayerListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        try {
            PlaybackState newState;
            // Searches the PlaybackState values one by one for the entry whose ref equals the
            // Media3 state int. If no entry matches, a TapsellException carrying the received int
            // is thrown.
            PlaybackState[] states = PlaybackState.values();
            int i = 0;
            while (true) {
                if (i >= states.length) {
                    newState = null;
                    break;
                } else {
                    newState = states[i];
                    if (newState.getRef() == playbackState) {
                        break;
                    }
                    i++;
                }
            }
            if (newState == null) {
                throw new TapsellException(BundleCreator.concatIntString(playbackState, "Invalid player playback state reference was received: "));
            }
            if (newState == PlaybackState.READY) {
                VideoPlayerController videoPlayerController = this.controller;
                long duration = videoPlayerController.player.getDuration();
                // Markers are placed at a quarter, a half and three quarters of the duration,
                // using integer division. For example, 10000 ms gives 2500, 5000 and 7500, and 10
                // ms gives 2, 5 and 7.
                VideoPlayerController.scheduleMarker(videoPlayerController.player, new PlaybackProgressTask(TimeKt.millis(duration / 4), new FirstQuartileTrigger(videoPlayerController)));
                VideoPlayerController.scheduleMarker(videoPlayerController.player, new PlaybackProgressTask(TimeKt.millis(duration / 2), new MidpointTrigger(videoPlayerController)));
                VideoPlayerController.scheduleMarker(videoPlayerController.player, new PlaybackProgressTask(TimeKt.millis((3 * duration) / 4), new ThirdQuartileTrigger(videoPlayerController)));
            }
            // A READY report does not overwrite READY_PAUSED or READY_PLAYING, which record
            // whether playback is running. Every other new state, including READY when the
            // controller holds neither of those, is stored and sent to each state listener.
            if (newState != PlaybackState.READY || ((this.controller.state != PlaybackState.READY_PAUSED && this.controller.state != PlaybackState.READY_PLAYING) || newState == PlaybackState.ENDED)) {
                this.controller.state = newState;
                for (Function1 function : this.controller.config.stateListeners) {
                    function.invoke(this.controller.state);
                }
            }
            // The ended listeners all run before the player is released.
            if (this.controller.state == PlaybackState.ENDED) {
                for (Function0 function : this.controller.config.endedListeners) {
                    function.invoke();
                }
                this.controller.player.release();
            }
            VideoPlayerController.updateProgress(this.controller);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // The playing or paused state is set from playWhenReady alone, whatever the current
        // playback state is, and only the matching lifecycle is completed.
        this.controller.state = playWhenReady ? PlaybackState.READY_PLAYING : PlaybackState.READY_PAUSED;
        (playWhenReady ? this.controller.playingLifecycle : this.controller.pausedLifecycle).complete();
        for (Function1 function : this.controller.config.stateListeners) {
            function.invoke(this.controller.state);
        }
        VideoPlayerController.updateProgress(this.controller);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        for (Function0 function : this.controller.config.firstFrameListeners) {
            function.invoke();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        for (Function1 function : this.controller.config.videoSizeListeners) {
            function.invoke(videoSize);
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        for (Function1 function : this.controller.config.errorListeners) {
            // Each error listener receives a new wrapper of the library's own PlaybackException
            // type, built around the Media3 error.
            function.invoke(new ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException(error));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
