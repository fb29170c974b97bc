/*
 * Run as a Kotlin no-argument function, it wires a loaded banner to its view: adapter bookkeeping
 * first, then a FrameAdView that reports failures back through this task as its host.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a loaded banner in its container on the UI thread. The container is kept under the
 * mediation id, so destroyBanner can clear it; the listener hears what becomes of the ad.
 */
public final class BannerShowTask implements Function0<Unit>, AdPresenterHost {
    public final BannerAdapterImpl adapter;
    public final String billboardId;
    public final BannerContainer container;
    public final AdapterAdStateListener.Banner listener;
    public final String mediationId;

    public BannerShowTask(BannerAdapterImpl adapter, String billboardId, BannerContainer container, AdapterAdStateListener.Banner listener, String mediationId) {
        this.adapter = adapter;
        this.billboardId = billboardId;
        this.container = container;
        this.listener = listener;
        this.mediationId = mediationId;
    }

    @Override
    public final Unit invoke() {
        // Container and listener are registered before the view appears, so anything appear
        // triggers finds them.
        this.adapter.containers.put(this.mediationId, this.container);
        this.adapter.adStateObserver.observe(this.billboardId, this.listener);
        FrameAdView adView = new FrameAdView(this, this.billboardId, this.mediationId);
        // Unlike the container, the view is kept under the billboard id, in the component's
        // adViews.
        TapsellInternals.INSTANCE.getComponent(BillboardComponent.class).adViews.put(this.billboardId, adView);
        adView.appear(this.container, new AppearArgs(Alignment.CENTER));
        return Unit.INSTANCE;
    }

    @Override
    public final void onAdViewFailed(Throwable error) {
        // A view failure reaches the banner listener as an error, not a failure message.
        this.listener.onAdError(error);
    }
}
