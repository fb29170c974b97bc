package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import app.util.BundleCreator;

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;

public final class OnboardDrawerTrigger {
    public final Context context;
    public final OnboardDrawer drawer;
    public final AdPageRegistry pages;

    public OnboardDrawerTrigger(Context context, OnboardDrawer drawer, AdPageRegistry pages) {
        this.context = context;
        this.drawer = drawer;
        this.pages = pages;
    }

    /**
     * Draws the ad registered under adId.
     */
    public final void trigger(String adId) {
        AdPage page = this.pages.get(adId);
        if (page == null) {
            throw createMissingAdException(this, adId);
        }
        this.drawer.draw(this.context, page);
    }

    /**
     * Returns the exception rather than throwing it. The caller decides when a missing adId is
     * an error.
     */
    public static IllegalAdStateException createMissingAdException(OnboardDrawerTrigger owner, String adId) {
        return new IllegalAdStateException(BundleCreator.concatThree("No onboard ad was found with the provided id in drawer `", adId,
                "` trigger."));
    }
}
