/*
 * Receives the outcome of a banner request. On success it records the mediation-to-billboard id
 * pair in the adapter's adIds, which showAd and destroyBanner depend on, and then reports success.
 * On failure it only forwards the message.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import kotlin.collections.CollectionsKt;

public final class BannerRequestCallback implements AdRequestCallback {
    public final BannerAdapterImpl adapter;
    public final AdNetworkRequestListener listener;

    public BannerRequestCallback(BannerAdapterImpl adapter, AdNetworkRequestListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String mediationId, String billboardId) {
        this.adapter.adIds.put(mediationId, billboardId);
        this.listener.onSuccess(mediationId, CollectionsKt.emptyList());
    }

    @Override
    public final void onFailure(String mediationId, String message) {
        this.listener.onFailure(mediationId, message, CollectionsKt.emptyList());
    }
}
