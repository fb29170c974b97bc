package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.LifecycleState;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * What becomes of each shown ad, by billboard id: its lifecycle state completes once the ad makes
 * its impression; failure and error listeners hear why it could not go on.
 */
public final class AdStateHost {
    public final LinkedHashMap<String, LifecycleState> lifecycleStates = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<AdFailureCallback>> failureListeners = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<AdErrorCallback>> errorListeners = new LinkedHashMap<>();

    /**
     * Drops the ad's state and listeners once the ad is destroyed.
     */
    public final void forget(String adId) {
        lifecycleStates.remove(adId);
        failureListeners.remove(adId);
        errorListeners.remove(adId);
    }
}
