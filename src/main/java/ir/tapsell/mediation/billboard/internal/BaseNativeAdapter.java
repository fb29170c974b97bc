/*
 * Shared native-ad adapter logic. Requests go to the mediation requester with a
 * NativeRequestCallback that fills adIds. showAd and destroyAd look up the billboard ad id for a
 * mediation request id and schedule work on the UI executor. Once an id is found, both methods
 * cast this object to BillboardNativeAdapter, so they require the concrete adapter to be of that
 * type.
 */
package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage;
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

import kotlin.Unit;

public abstract class BaseNativeAdapter extends NativeAdapter {
    public final MediationRequester requester;
    /**
     * Maps mediation request id to billboard ad id; written by NativeRequestCallback.onSuccess.
     */
    public final LinkedHashMap adIds = new LinkedHashMap();

    public BaseNativeAdapter(MediationRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void requestNewAd(AdapterRequest.Native request, Activity activity, AdNetworkRequestListener listener) {
        // Native requests carry only the zone id.
        AdRequest.Native newRequest = new AdRequest.Native(request.getZoneId());
        this.requester.request(newRequest, request.getMediationRequestIds(), new NativeRequestCallback(this, listener));
    }

    @Override
    public final void destroyAd(String mediationRequestId) {
        try {
            Unit unit;
            // Removing the entry means a repeated destroy for the same id throws
            // AdNotFoundException.
            String billboardId = (String) this.adIds.remove(mediationRequestId);
            if (billboardId != null) {
                BillboardNativeAdapter nativeAdapter = (BillboardNativeAdapter) this;
                ExecutorsKt.uiExecutor(new NativeDestroyTask(nativeAdapter, billboardId));
                // The container map lives on the subclass. A missing container is skipped without
                // error, while a missing ad id is not.
                NativeAdViewContainer container = (NativeAdViewContainer) nativeAdapter.containers.remove(mediationRequestId);
                if (container != null) {
                    ExecutorsKt.uiExecutor(new NativeContainerClearTask(container));
                }
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), mediationRequestId, ErrorStage.DESTROY);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void showAd(String mediationRequestId, NativeAdView adView, AdOptions.Native options, Activity activity, AdapterAdStateListener.Native listener) {
        try {
            Unit unit;
            // The entry is kept after showing so destroyAd can still find it later.
            String billboardId = (String) this.adIds.get(mediationRequestId);
            if (billboardId != null) {
                BillboardNativeAdapter nativeAdapter = (BillboardNativeAdapter) this;
                ExecutorsKt.uiExecutor(new NativeShowTask(nativeAdapter, mediationRequestId, billboardId, adView, listener));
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
