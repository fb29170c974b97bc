/*
 * Callback that passes 3 to every quartile listener of the controller's playback config, in
 * insertion order; with no listeners it does nothing.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Playback has reached three quarters of the video: quartile 3.
 */
public final class ThirdQuartileTrigger implements Function0<Unit> {
    public final VideoPlayerController controller;

    public ThirdQuartileTrigger(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final Unit invoke() {
        controller.config.reportQuartile(3);
        return Unit.INSTANCE;
    }
}
