/*
 * Joins the ad state host and the page and element registries, so element actions reach listeners
 * and advance pages.
 */
package ir.tapsell.mediation.billboard.internal;

import com.jakewharton.rxrelay2.PublishRelay;

/**
 * Carries out what an ad's elements ask for. Clicks on links and mute toggles are published, by
 * ad id; the ad's listeners hear of each click. A dismiss moves the ad to its next page, and after
 * the last one closes it.
 */
public final class AdActionDispatcher {
    public final PublishRelay<AdClick> clicks = PublishRelay.create();
    public final PublishRelay<String> muteToggles = PublishRelay.create();
    public final AdStateHost adState;
    public final AdPageRegistry pages;
    public final ElementRegistry elements;

    public AdActionDispatcher(AdStateHost adState, AdPageRegistry pages, ElementRegistry elements) {
        this.adState = adState;
        this.pages = pages;
        this.elements = elements;
        // Subscribed at construction, so every published click notifies the ad's listeners; a
        // PublishRelay keeps no earlier clicks.
        clicks.subscribe(click -> adState.clicked(click.adId));
    }

    public final void dismiss(String adId) {
        AdPage page = pages.get(adId);
        // An ad with no registered page is left alone.
        if (page == null) return;
        Page current = page.getPreviousPage();
        if (current != null) current.close();
        elements.handlers.remove(adId);
        Page next = page.nextPage();
        // Before its listeners hear the close, the ad leaves the page registry and is hidden.
        if (next == null) {
            pages.pages.remove(adId);
            page.hide();
            adState.closed(adId);
            return;
        }
        // Old views are cleared and the next page's background set before it renders into the same
        // root.
        page.rootLayout.removeAllViews();
        page.rootLayout.setBackgroundColor(next.backgroundColor);
        next.renderer.render(page.rootLayout, next.config);
        next.inflate(page.rootLayout);
        next.start();
        next.onShow();
    }
}
