/*
 * Builds the AdPage subclass that matches the ad type in the ad data and keeps it under its ad id
 * for later lookup. PRE_ROLL is rejected through AdapterHelper.fail, and a type that matches no
 * case reaches unreachable; in both cases nothing is stored. get returns null for an id that was
 * never registered.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import helpers.AdapterHelper;

import ir.tapsell.mediation.ad.AdType;

import java.util.LinkedHashMap;

public final class AdPageRegistry {
    public final LinkedHashMap pages = new LinkedHashMap();

    public final void register(String adId, BillboardAdData adData, FrameLayout container) {
        AdPage page;
        AdType adType = adData.adType;
        switch (adType) {
            case PRE_ROLL:
                AdapterHelper.fail("Unsupported ad type received in onBoardAd registration: `PreRoll`.");
                return;
            case INTERSTITIAL:
                page = new InterstitialPage(adData, container);
                break;
            case REWARDED:
                page = new RewardedPage(adData, container);
                break;
            case BANNER:
                page = new BannerPage(adData, container);
                break;
            case APP_OPEN:
                page = new AppOpenPage(adData, container);
                break;
            case NATIVE:
                page = new NativePage(adData, container);
                break;
            default:
                AdapterHelper.unreachable();
                return;
        }
        // Registering the same ad id again replaces the earlier page and keeps the id's original
        // position in the map's order.
        pages.put(adId, page);
    }

    public final AdPage get(String adId) {
        return (AdPage) this.pages.get(adId);
    }
}
