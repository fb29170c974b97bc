/*
 * Runs as a no-argument callback that gives the ad frame wrap-content layout parameters whose
 * gravity comes from the appear arguments' alignment, so the frame sizes to its content and sits
 * where that alignment puts it inside a FrameLayout parent.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The ad is drawn: its frame takes its place in the ad view's parent.
 */
public final class LayoutCallback implements Function0<Unit> {
    public final FrameAdView adView;
    public final AppearArgs appearArgs;
    public final FrameLayout frame;

    public LayoutCallback(FrameAdView adView, AppearArgs appearArgs, FrameLayout frame) {
        this.adView = adView;
        this.appearArgs = appearArgs;
        this.frame = frame;
    }

    @Override
    public final Unit invoke() {
        frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, appearArgs.alignment.getToGravity()));
        return Unit.INSTANCE;
    }
}
