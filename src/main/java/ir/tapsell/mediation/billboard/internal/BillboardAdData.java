/*
 * Plain holder: every field is final and set once from the constructor's arguments.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.AdType;

import java.util.List;
import java.util.Map;

/**
 * A billboard ad as read from its ad file (AdFileReader), under its billboard id.
 */
public final class BillboardAdData {
    public final String adId;
    public final AdType adType;
    /**
     * Pages in file order.
     */
    public final List<Page> pages;
    /**
     * Element tag to the URL called when that element is clicked; empty when the file has none.
     */
    public final Map<String, String> callbacks;
    /**
     * Attempts per callback call; AdFileReader uses 5 when the file omits it.
     */
    public final int callbackRetryCount;
    public final boolean callbackSuccessReport;
    public final boolean callbackFailureReport;

    public BillboardAdData(String adId, AdType adType, List<Page> pages, Map<String, String> callbacks,
                           int callbackRetryCount, boolean callbackSuccessReport, boolean callbackFailureReport) {
        this.adId = adId;
        this.adType = adType;
        this.pages = pages;
        this.callbacks = callbacks;
        this.callbackRetryCount = callbackRetryCount;
        this.callbackSuccessReport = callbackSuccessReport;
        this.callbackFailureReport = callbackFailureReport;
    }
}
