package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

import kotlin.Unit;

/**
 * Interstitial adapter for the billboard network. It loads through the shared requester and shows
 * ads recorded per request.
 */
public final class BillboardInterstitialAdapter extends InterstitialAdapter {
    /**
     * Maps mediation request id to ad id. showAd can only show a request that has an entry here.
     */
    public final LinkedHashMap adIds;
    public final MediationRequester requester;
    public final AdStateObserver observer;
    public final ZoneRegistry zoneRegistry;

    public BillboardInterstitialAdapter(MediationRequester requester, ZoneRegistry zoneRegistry, AdStateObserver observer) {
        this.requester = requester;
        this.zoneRegistry = zoneRegistry;
        this.observer = observer;
        this.adIds = new LinkedHashMap();
    }

    @Override // ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
    public final void requestNewAd(AdapterRequest.Interstitial request, Activity activity, AdNetworkRequestListener listener) {
        // The Activity is not used for loading. The load callback gets this adapter and the
        // caller's listener.
        this.requester.request(new AdRequest.Interstitial(request.getZoneId()), request.getMediationRequestIds(), new InterstitialLoadCallback(this, listener));
    }

    @Override // ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
    public final void showAd(String mediationRequestId, AdOptions.Interstitial adProperties, Activity activity, AdapterAdStateListener.Interstitial adListener) {
        try {
            Unit unit;
            String adId = (String) this.adIds.get(mediationRequestId);
            if (adId != null) {
                // Showing is handed to the UI executor, and adListener receives the outcome.
                ExecutorsKt.uiExecutor(new InterstitialShowTask(this, adId, adListener));
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                // No ad id for the request means nothing has been recorded for it, so there is
                // nothing to show.
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationRequestId);
            }
        } catch (Throwable throwable) {
            // Rethrown unchanged, so callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
