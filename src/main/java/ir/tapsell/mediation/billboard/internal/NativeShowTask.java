/*
 * Acts both as the show callback and as the presenter's host, so a failure of the ad view goes
 * back to the same listener that hears the ad's state. invoke records the container under the
 * mediation id and subscribes the listener under the billboard id. It then registers a FrameAdView
 * in the component under the billboard id and makes it appear.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a loaded native ad in its view on the UI thread. The view's container is kept under the
 * mediation id, so destroyAd can clear it; the listener hears what becomes of the ad.
 */
public final class NativeShowTask implements Function0<Unit>, AdPresenterHost {
    public final BillboardNativeAdapter adapter;
    public final String mediationId;
    public final String billboardId;
    public final NativeAdView view;
    public final AdapterAdStateListener.Native listener;

    public NativeShowTask(BillboardNativeAdapter adapter, String mediationId, String billboardId, NativeAdView view, AdapterAdStateListener.Native listener) {
        this.adapter = adapter;
        this.mediationId = mediationId;
        this.billboardId = billboardId;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        this.adapter.containers.put(this.mediationId, this.view.getContainer());
        // Observing starts before the view appears, so states raised while it appears reach the
        // listener.
        this.adapter.observer.observe(this.billboardId, this.listener);
        FrameAdView adView = new FrameAdView(this, this.billboardId, this.mediationId);
        TapsellInternals.INSTANCE.getComponent(BillboardComponent.class).adViews.put(this.billboardId, adView);
        // Native ads are always centred in their container.
        adView.appear(this.view.getContainer(), new AppearArgs(Alignment.CENTER));
        return Unit.INSTANCE;
    }

    @Override
    public final void onAdViewFailed(Throwable error) {
        // The error goes straight to the listener, unchanged.
        this.listener.onAdError(error);
    }
}
