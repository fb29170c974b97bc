/*
 * Adapts a FrameAdView to a Kotlin click listener; the AdClick argument is not read, and
 * Unit.INSTANCE is returned as a Function1 must.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A click on the ad view's ad takes the user to its link: the view pauses.
 */
public final class ClickCallback implements Function1<AdClick, Unit> {
    public final FrameAdView adView;

    public ClickCallback(FrameAdView adView) {
        this.adView = adView;
    }

    @Override
    public final Unit invoke(AdClick click) {
        adView.onPause();
        return Unit.INSTANCE;
    }
}
