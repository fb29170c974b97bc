package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.AdType;

import java.util.List;

/**
 * A billboard ad as read from its ad file (AdFileReader), under its billboard id.
 */
public final class BillboardAdData {
    public final String adId;
    public final AdType adType;
    public final List<Page> pages;

    public BillboardAdData(String adId, AdType adType, List<Page> pages) {
        this.adId = adId;
        this.adType = adType;
        this.pages = pages;
    }
}
