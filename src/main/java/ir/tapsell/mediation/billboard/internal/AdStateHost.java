/*
 * Keeps four maps keyed by billboard id; each notify method walks that id's list in order, and
 * forget clears all four.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.utils.common.LifecycleState;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What becomes of each shown ad, by billboard id: its lifecycle state completes once the ad makes
 * its impression; failure and error listeners hear why it could not go on; its listeners hear of
 * its clicks and its close.
 */
public final class AdStateHost {
    public final LinkedHashMap<String, LifecycleState> lifecycleStates = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<AdFailureCallback>> failureListeners = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<AdErrorCallback>> errorListeners = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<AdapterAdStateListener>> listeners = new LinkedHashMap<>();

    /**
     * Drops the ad's state and listeners once the ad is destroyed.
     */
    public final void forget(String adId) {
        lifecycleStates.remove(adId);
        failureListeners.remove(adId);
        errorListeners.remove(adId);
        listeners.remove(adId);
    }

    public final void fail(String adId, String message) {
        // An id with no list, unknown or forgotten, notifies no one.
        for (AdFailureCallback callback : failureListeners.getOrDefault(adId, Collections.emptyList())) {
            callback.invoke(message);
        }
    }

    public final void error(String adId, Throwable error) {
        // Errors and failures go to separate lists, so a listener registered for one does not hear
        // the other.
        for (AdErrorCallback callback : errorListeners.getOrDefault(adId, Collections.emptyList())) {
            callback.invoke(error);
        }
    }

    public final void clicked(String adId) {
        // Listeners hear each click in the order they were added to the list.
        for (AdapterAdStateListener listener : listeners.getOrDefault(adId, Collections.emptyList())) {
            listener.onAdClicked();
        }
    }

    public final void closed(String adId) {
        // Closing does not forget the ad; its lists stay until forget runs.
        for (AdapterAdStateListener listener : listeners.getOrDefault(adId, Collections.emptyList())) {
            listener.onAdClosed();
        }
    }
}
