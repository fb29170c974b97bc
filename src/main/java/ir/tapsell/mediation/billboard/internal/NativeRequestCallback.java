/*
 * Receives the outcome of a native ad request. On success it stores the mediation-to-billboard id
 * pair in the adapter's adIds, which showAd and destroyAd look up, and then reports success with
 * an empty list. On failure it forwards only the id and the message.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import kotlin.collections.CollectionsKt;

public final class NativeRequestCallback implements AdRequestCallback {
    public final BaseNativeAdapter adapter;
    public final AdNetworkRequestListener listener;

    public NativeRequestCallback(BaseNativeAdapter adapter, AdNetworkRequestListener listener) {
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
