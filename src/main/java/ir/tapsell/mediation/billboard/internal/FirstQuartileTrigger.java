/*
 * A Function0 that reports quartile number 1 through the controller's config each time it runs. It
 * keeps no state, so running it twice reports twice.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Playback has reached the first quarter of the video: quartile 1.
 */
public final class FirstQuartileTrigger implements Function0<Unit> {
    public final VideoPlayerController controller;

    public FirstQuartileTrigger(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        controller.config.reportQuartile(1);
        return Unit.INSTANCE;
    }
}
