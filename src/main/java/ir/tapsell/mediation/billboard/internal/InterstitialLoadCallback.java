/*
 * On success it maps the mediation request id to the billboard ad id in the adapter's adIds, then
 * tells the listener, passing an empty list. On failure it passes the message on with an empty
 * list and stores nothing, so a failed request has no adIds entry.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import kotlin.collections.CollectionsKt;

/**
 * Passes a billboard interstitial request result to the mediation listener.
 */
public final class InterstitialLoadCallback implements AdRequestCallback {
    public final BillboardInterstitialAdapter adapter;
    public final AdNetworkRequestListener listener;

    public InterstitialLoadCallback(BillboardInterstitialAdapter adapter, AdNetworkRequestListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String mediationId, String billboardId) {
        // Stored first, so showAd called from the listener finds it.
        this.adapter.adIds.put(mediationId, billboardId);
        this.listener.onSuccess(mediationId, CollectionsKt.emptyList());
    }

    @Override
    public final void onFailure(String mediationId, String message) {
        this.listener.onFailure(mediationId, message, CollectionsKt.emptyList());
    }
}
