/*
 * start draws the ad through the billboard component and forwards its clicks; release undoes both,
 * so start must run first.
 */
package ir.tapsell.mediation.billboard.internal;

import io.reactivex.disposables.Disposable;

import ir.tapsell.mediation.core.internal.TapsellInternals;

/**
 * Draws an ad into the container of the view that hosts it and tells the view what becomes of it.
 */
public final class AdPresenter {
    public final PresenterBuilder builder;
    public final BillboardComponent component;
    public String adId;
    public Disposable clicks;

    public AdPresenter(PresenterBuilder builder) {
        this.builder = builder;
        // The component is looked up once, when the presenter is made.
        this.component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
    }

    public final void start(String adId) {
        this.adId = adId;
        component.draw(builder.callbacks.context.invoke(), adId, builder.container);
        builder.layoutCallback.invoke();
        // Only clicks of this ad reach clickCallback; the subscription lasts until release.
        clicks = component.dispatcher.clicks.filter(click -> click.adId.equals(adId)).subscribe(builder.clickCallback::invoke);
    }

    /**
     * Takes the ad off screen for good.
     */
    public final void release() {
        clicks.dispose();
        // Removing the page first means a later dismiss for this ad finds nothing and does
        // nothing.
        AdPage page = (AdPage) component.pageRegistry.pages.remove(adId);
        if (page != null) {
            Page current = page.getPreviousPage();
            if (current != null) current.close();
            page.hide();
        }
        // The hide callback runs even when no page was registered.
        builder.callbacks.hide.invoke();
    }
}
