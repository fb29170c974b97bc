/*
 * Runs as a factory. Each invoke makes a new random key, so calling it twice for one controller
 * yields two holders with different keys. The component, player and config are all read at call
 * time.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.TapsellInternals;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * Gives the controller's player a key of its own in the billboard component's progress tracker.
 */
public final class ProgressHolderInitializer implements Function0<ProgressHolder> {
    public final VideoPlayerController controller;

    public ProgressHolderInitializer(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final ProgressHolder invoke() {
        BillboardComponent component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        return new ProgressHolder(component.progressTracker, UUID.randomUUID().toString(), controller.player, controller.config);
    }
}
