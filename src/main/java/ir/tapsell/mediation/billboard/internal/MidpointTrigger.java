/*
 * Callback that, when run, passes quartile 2 to every quartile listener of the controller's
 * playback config, in the order they were added.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Playback has reached half of the video: quartile 2.
 */
public final class MidpointTrigger implements Function0<Unit> {
    public final VideoPlayerController controller;

    public MidpointTrigger(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        controller.config.reportQuartile(2);
        return Unit.INSTANCE;
    }
}
