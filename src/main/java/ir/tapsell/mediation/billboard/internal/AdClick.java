/*
 * Carries the clicked element's tag with its ad id, which subscribers filter on.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * A click on an element of an ad that opens the element's link.
 */
public final class AdClick {
    public final String adId;
    public final String tag;

    public AdClick(String adId, String tag) {
        this.adId = adId;
        this.tag = tag;
    }
}
