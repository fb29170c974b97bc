package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import app.util.BundleCreator;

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
     * Draws the ad registered under adId.
     */
    public final void trigger(String adId) {
        AdPage page = this.trigger.get(adId);
        if (page == null) {
            throw createMissingAdException(this, adId);
        }
        this.drawer.draw(this.context, page);
    }

    /**
     * Returns the exception rather than throwing it. The caller decides when a missing pageId is
     * an error.
     */
    public static IllegalAdStateException createMissingAdException(OnboardDrawerTrigger owner, String pageId) {
        return new IllegalAdStateException(BundleCreator.concatThree("No onboard ad was found with the provided id in drawer `", pageId,
                "` trigger."));
    }
}
