/*
 * Subscribes the listener before drawing, so states raised while the ad is drawn reach it. It
 * draws with the component's context into a new FrameLayout, not into any view of the caller.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a loaded rewarded ad on the UI thread; from then on its listener hears what becomes of the
 * ad.
 */
public final class ShowAdTask implements Function0<Unit> {
    public final TapsellRewardedAdapter adapter;
    public final String adId;
    public final AdapterAdStateListener.Rewarded listener;

    public ShowAdTask(TapsellRewardedAdapter adapter, String adId, AdapterAdStateListener.Rewarded listener) {
        this.adapter = adapter;
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        this.adapter.observer.observe(this.adId, this.listener);
        BillboardComponent component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        // Each call makes a new FrameLayout, so every show draws into a fresh frame.
        component.draw(component.context, this.adId, new FrameLayout(component.context));
        return Unit.INSTANCE;
    }
}
