/*
 * Splits each ad request over two threads. The blocking fetch runs on the IO executor, and every
 * callback runs on the UI executor. The ads map is written from the IO thread and read from
 * others, which is why it is a ConcurrentHashMap.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Asks the ad server for an ad of a zone and keeps the ad file it answers under a new billboard id.
 * Each mediation request id of the request then hears the outcome on the UI thread: success with
 * that billboard id, or failure with the reason.
 */
public final class MediationRequester {
    public final NetworkCourier courier;
    /**
     * Ad files by billboard id, until the ad is destroyed.
     */
    public final Map<String, String> ads = new ConcurrentHashMap<>();

    public MediationRequester(NetworkCourier courier) {
        this.courier = courier;
    }

    /**
     * One network call serves every id in mediationRequestIds, and all of them get the same
     * billboard id or the same message. With an empty list the ad is still fetched and stored, but
     * no one is told.
     */
    public final void request(AdRequest request, List<String> mediationRequestIds, AdRequestCallback callback) {
        ExecutorsKt.ioExecutor(() -> {
            try {
                // Blocks on the network, so it must stay on the IO executor.
                String billboardId = fetch(request);
                ExecutorsKt.uiExecutor(() -> {
                    for (String mediationId : mediationRequestIds) {
                        callback.onSuccess(mediationId, billboardId);
                    }
                    return Unit.INSTANCE;
                });
            } catch (IOException e) {
                Tlog.INSTANCE.warn(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Ad request failed",
                        TuplesKt.to("Zone", request.getZoneId()), TuplesKt.to("Error", e.getMessage()));
                ExecutorsKt.uiExecutor(() -> {
                    for (String mediationId : mediationRequestIds) {
                        // String.valueOf turns an exception with no message into the text null.
                        callback.onFailure(mediationId, String.valueOf(e.getMessage()));
                    }
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }

    private String fetch(AdRequest request) throws IOException {
        // Only Banner requests send a banner size; every other request type sends null.
        Response<ResponseBody> response = courier.getService().requestAd(request.getZoneId(), request.getType(),
                request instanceof AdRequest.Banner ? ((AdRequest.Banner) request).getBannerSize() : null).execute();
        ResponseBody body = response.body();
        // A missing body counts as an empty string, so it fails the check below.
        String ad = body != null ? body.string() : "";
        // For example, a 200 answer with an empty body throws with status 200, and a 404 throws
        // even if it has a body.
        if (!response.isSuccessful() || ad.isEmpty()) {
            throw new IOException("No ad from the ad server, status " + response.code());
        }
        // A random UUID keeps two loads of the same zone from sharing an entry.
        String billboardId = UUID.randomUUID().toString();
        ads.put(billboardId, ad);
        return billboardId;
    }
}
