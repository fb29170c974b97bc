/*
 * Always answers the context given at construction; the FrameAdView is kept alongside it, but
 * invoke does not read it.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * The context the ad view's ad is drawn with.
 */
public final class ContextCallback implements Function0<Context> {
    public final FrameAdView adView;
    public final Context context;

    public ContextCallback(FrameAdView adView, Context context) {
        this.adView = adView;
        this.context = context;
    }

    @Override
    public final Context invoke() {
        return context;
    }
}
