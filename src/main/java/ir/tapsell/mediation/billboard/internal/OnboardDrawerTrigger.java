package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import com.mbridge.msdk.video.bt.a.d;

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;

public final class OnboardDrawerTrigger {
    public final Context context;
    public final OnboardDrawer drawer;
    public final AdPageRegistry trigger;

    public OnboardDrawerTrigger(Context context, OnboardDrawer drawer, AdPageRegistry trigger) {
        this.context = context;
        this.drawer = drawer;
        this.trigger = trigger;
    }

    /**
     * Returns the exception rather than throwing it. The caller decides when a missing pageId is
     * an error.
     */
    public static IllegalAdStateException createMissingAdException(OnboardDrawerTrigger owner, String pageId) {
        return new IllegalAdStateException(d.d("No onboard ad was found with the provided id in drawer `", pageId,
                "` trigger."));
    }
}
