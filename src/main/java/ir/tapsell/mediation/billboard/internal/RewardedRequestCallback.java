/*
 * A success stores the ready ad in the adapter's readyAds under the mediation id, and a later show
 * looks it up there. A failure leaves readyAds as it is.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import kotlin.collections.CollectionsKt;

/**
 * Passes mediation results to the network request listener. Neither path reports extra data; both
 * send an empty list.
 */
public final class RewardedRequestCallback implements AdRequestCallback {
    public final TapsellRewardedAdapter adapter;
    public final AdNetworkRequestListener listener;

    public RewardedRequestCallback(TapsellRewardedAdapter adapter, AdNetworkRequestListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String mediationId, String billboardId) {
        // The entry is stored before success is reported, so a show call made from the listener
        // finds it.
        adapter.readyAds.put(mediationId, billboardId);
        listener.onSuccess(mediationId, CollectionsKt.emptyList());
    }

    @Override
    public final void onFailure(String mediationId, String message) {
        // The message is passed on as given; MediationRequester sends the text null when its
        // exception has no message.
        listener.onFailure(mediationId, message, CollectionsKt.emptyList());
    }
}
