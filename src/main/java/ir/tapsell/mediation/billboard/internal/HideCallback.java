/*
 * A Function0 that calls the FrameAdView's onDisappear each time it runs and returns Unit.INSTANCE
 * as Kotlin expects.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The ad view's ad is gone: the view disappears.
 */
public final class HideCallback implements Function0<Unit> {
    public final FrameAdView adView;

    public HideCallback(FrameAdView adView) {
        this.adView = adView;
    }

    @Override
    public final Unit invoke() {
        adView.onDisappear();
        return Unit.INSTANCE;
    }
}
