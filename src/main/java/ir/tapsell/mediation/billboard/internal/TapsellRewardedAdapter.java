/*
 * Connects the mediation rewarded-ad interface to the billboard pipeline. requestNewAd asks
 * MediationRequester for an ad under the request's zone id, and a callback then records which ad
 * answered each mediation request id. showAd looks that ad up and hands it to ShowAdTask on the UI
 * executor. A show call must therefore follow a successful load for the same mediation request id,
 * or it fails.
 */
package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

/**
 * A rewarded adapter that records ready ads in readyAds, keyed as RewardedRequestCallback stores them,
 * and shows them on the UI executor.
 */
public final class TapsellRewardedAdapter extends RewardedAdapter {
    public final MediationRequester requester;
    public final ZoneRegistry zoneRegistry;
    public final AdStateObserver observer;
    /**
     * Maps a mediation request id to the ad id that showAd passes to ShowAdTask.
     */
    public final LinkedHashMap<String, String> readyAds = new LinkedHashMap<>();

    public TapsellRewardedAdapter(MediationRequester requester, ZoneRegistry zoneRegistry, AdStateObserver observer) {
        this.requester = requester;
        this.zoneRegistry = zoneRegistry;
        this.observer = observer;
    }

    @Override
    public final void requestNewAd(AdapterRequest.Rewarded request, Activity activity, AdNetworkRequestListener listener) {
        AdRequest adRequest = new AdRequest.Rewarded(request.getZoneId());
        // Results come back through RewardedRequestCallback, which fills readyAds on success.
        requester.request(adRequest, request.getMediationRequestIds(), new RewardedRequestCallback(this, listener));
    }

    @Override
    public final void showAd(String mediationRequestId, AdOptions.Rewarded options, Activity activity, AdapterAdStateListener.Rewarded listener) {
        String adId = readyAds.get(mediationRequestId);
        if (adId != null) {
            ExecutorsKt.uiExecutor(new ShowAdTask(this, adId, listener));
        }
        // An id with no ready ad fails with AdNotFoundException, thrown through sneakyThrow so the
        // signature needs no throws clause.
        if (adId == null) {
            throw sneakyThrow(new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationRequestId));
        }
    }

    // Rethrows a checked exception without declaring it in the overridden signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the given exception itself propagates; the declared return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
