/*
 * Native adapter that shares the component's requester through BaseNativeAdapter. Unlike the
 * banner, interstitial and rewarded adapters, it takes no ZoneRegistry, and it keeps the
 * AdStateObserver for its ads.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedHashMap;

/**
 * The billboard's native adapter. containers maps mediation request ids to the containers their ads
 * are shown in.
 */
public final class BillboardNativeAdapter extends BaseNativeAdapter {
    public final AdStateObserver observer;
    public final LinkedHashMap containers = new LinkedHashMap();

    public BillboardNativeAdapter(MediationRequester requester, AdStateObserver observer) {
        super(requester);
        this.observer = observer;
    }
}
