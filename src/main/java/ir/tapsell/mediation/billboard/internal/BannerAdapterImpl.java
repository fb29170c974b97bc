/*
 * Banner adapter that sends banner requests to the mediation requester and keeps, for each
 * mediation request id, the billboard ad id that came back. BannerRequestCallback fills adIds on
 * success. showAd looks the id up and schedules the show on the UI executor, and destroyBanner
 * removes it and schedules the teardown. Showing or destroying an id that never loaded, or that
 * was already destroyed, raises AdNotFoundException.
 */
package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter;
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class BannerAdapterImpl extends BannerAdapter {
    public final MediationRequester requester;
    public final ZoneRegistry zones;
    public final AdStateObserver adStateObserver;
    /**
     * Maps mediation request id to billboard ad id; written by BannerRequestCallback.onSuccess,
     * read by showAd, and cleared entry by entry in destroyBanner.
     */
    public final LinkedHashMap adIds;
    /**
     * Maps mediation request id to the BannerContainer used for that ad; in this class entries are
     * only removed, never added.
     */
    public final LinkedHashMap containers;

    public BannerAdapterImpl(MediationRequester requester, ZoneRegistry zones, AdStateObserver observer) {
        this.requester = requester;
        this.zones = zones;
        this.adStateObserver = observer;
        this.adIds = new LinkedHashMap();
        this.containers = new LinkedHashMap();
    }

    @Override
    public final void requestNewAd(AdapterRequest.Banner request, Activity activity, AdNetworkRequestListener listener) {
        // Only the zone id and banner size go into the billboard request; the mediation request
        // ids are passed to the requester separately.
        AdRequest.Banner bannerRequest = new AdRequest.Banner(request.getZoneId(), request.getBannerSize());
        this.requester.request(bannerRequest, request.getMediationRequestIds(), new BannerRequestCallback(this, listener));
    }

    @Override
    public final void destroyBanner(String mediationRequestId) {
        try {
            // remove rather than get, so a second destroy for the same id finds nothing and throws
            // AdNotFoundException.
            String billboardId = (String) this.adIds.remove(mediationRequestId);
            if (billboardId != null) {
                ExecutorsKt.uiExecutor(new BannerDestroyTask(this, billboardId));
            } else {
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationRequestId, ErrorStage.DESTROY);
            }
            // Reached only when a billboard id was found; the container is also cleared on the UI
            // thread, and a missing container is skipped quietly.
            BannerContainer container = (BannerContainer) this.containers.remove(mediationRequestId);
            if (container != null) {
                ExecutorsKt.uiExecutor(new BannerContainerClearTask(container));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void showAd(String mediationRequestId, BannerContainer view, AdOptions.Banner options, Activity activity, AdapterAdStateListener.Banner listener) {
        try {
            Unit unit;
            // get rather than remove, so the mapping survives the show and destroyBanner can still
            // find it.
            String billboardId = (String) this.adIds.get(mediationRequestId);
            if (billboardId != null) {
                ExecutorsKt.uiExecutor(new BannerShowTask(this, billboardId, view, listener, mediationRequestId));
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationRequestId);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
