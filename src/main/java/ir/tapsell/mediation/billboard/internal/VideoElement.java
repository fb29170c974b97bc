/*
 * prepare builds a fresh VideoPlayerController with an error listener, binds it to the SurfaceView
 * from createView, loads the URL and signals done at once. onStart subscribes to mute toggles and
 * plays, and reset undoes both. controller stays null until prepare and muteToggles until onStart;
 * reset checks both for null.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import androidx.media3.common.MediaItem;

import io.reactivex.disposables.Disposable;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

/**
 * A video from a URL. It plays once shown, stops when its page is left, and a mute toggle of its
 * ad mutes or unmutes it. A playback error is the ad's error.
 */
public final class VideoElement extends BaseElement {
    public final String url;
    public VideoPlayerController controller;
    public Disposable muteToggles;

    public VideoElement(String id, String tag, Size size, Position position, Visibility visibility, TriggerTime showAfter, TriggerTime hideAfter, OnClick onClick, String url) {
        super(ElementType.Video, id, tag, size, position, visibility, showAfter, hideAfter, false, onClick, Collections.emptyList());
        this.url = url;
    }

    @Override
    public final View createView(Context context) {
        return new SurfaceView(context);
    }

    @Override
    public final void prepare(Context context, ElementCallback onDone) {
        // host is cast, so this element must be hosted by a BillboardComponent.
        BillboardComponent component = (BillboardComponent) host;
        PlaybackConfig config = new PlaybackConfig();
        // Every player error is reported as the ad's error under adId.
        config.errorListeners.add(error -> {
            component.adState.error(adId, (Throwable) error);
            return Unit.INSTANCE;
        });
        controller = new VideoPlayerController(context, config, new ArrayList<>());
        // The cast holds because createView always returns a SurfaceView; view must already be set
        // when prepare runs.
        controller.player.setVideoSurfaceView((SurfaceView) view);
        controller.player.setMediaItem(MediaItem.fromUri(url));
        controller.player.prepare();
        // Called right after prepare, which only starts loading, so the show time is scheduled
        // before the video has buffered.
        onDone.invoke();
    }

    @Override
    public final void onStart() {
        // The filter keeps only toggles for this ad's id.
        muteToggles = ((BillboardComponent) host).dispatcher.muteToggles.filter(adId::equals).subscribe(ad -> {
            if (controller.isCommandAvailable(PlayerCommand.SET_VOLUME)) {
                // Switches between silent and full volume. For example, at 0.4 a toggle mutes to
                // 0, and the next toggle goes to 1, not back to 0.4.
                controller.player.setVolume(controller.player.getVolume() == 0f ? 1f : 0f);
            }
        });
        controller.player.play();
    }

    /**
     * Pausing first takes the player's progress tick off the tracker.
     */
    @Override
    public final void reset() {
        // Disposing stops toggles from reaching a released player.
        if (muteToggles != null) muteToggles.dispose();
        if (controller != null) {
            controller.player.pause();
            controller.player.release();
        }
    }
}
