package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import helpers.AdapterHelper;

import ir.tapsell.mediation.ad.AdType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdPageRegistry {
    public final LinkedHashMap pages = new LinkedHashMap();

    /**
     * Stores one page per ad id, with its class picked by the ad type. Registering the same id
     * again replaces the old page.
     */
    public final void register(String adId, BillboardAdData adData, FrameLayout container) {
        AdPage interstitialPage;
        Map map = this.pages;
        AdType adType = adData.adType;
        switch (adType) {
            case PRE_ROLL:
                // Pre-roll has no page type, so nothing is stored for this id.
                AdapterHelper.fail("Unsupported ad type received in onBoardAd registration: `PreRoll`.");
                return;
            case INTERSTITIAL:
                interstitialPage = new InterstitialPage(adData, container);
                break;
            case REWARDED:
                interstitialPage = new RewardedPage(adData, container);
                break;
            case BANNER:
                interstitialPage = new BannerPage(adData, container);
                break;
            case APP_OPEN:
                interstitialPage = new AppOpenPage(adData, container);
                break;
            case NATIVE:
                interstitialPage = new NativePage(adData, container);
                break;
            default:
                AdapterHelper.unreachable();
                return;
        }
        map.put(adId, interstitialPage);
    }

    /**
     * Null for an id that was never registered.
     */
    public final AdPage get(String adId) {
        return (AdPage) this.pages.get(adId);
    }
}
