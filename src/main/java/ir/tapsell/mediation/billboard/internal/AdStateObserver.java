/*
 * Subscribes an adapter's state listener to one ad id in the shared AdStateHost. It makes sure a
 * LifecycleState exists for the id and queues a wait callback on it. It then adds the listener to
 * the host's per-id multimaps three times: wrapped for failures, wrapped for errors, and as is.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.utils.common.LifecycleState;

import java.util.LinkedHashMap;

public final class AdStateObserver {
    public final AdStateHost host;

    public AdStateObserver(AdStateHost host) {
        this.host = host;
    }

    public final void observe(String adId, AdapterAdStateListener adListener) {
        StateWaitCallback stateWaitCallback = new StateWaitCallback(adListener);
        // Get or create the lifecycle state of this ad
        LinkedHashMap lifecycleStates = this.host.lifecycleStates;
        // One LifecycleState is shared by every observer of the same ad id. It is created on the
        // first observe call for that id.
        LifecycleState state = (LifecycleState) lifecycleStates.get(adId);
        if (state == null) {
            state = new LifecycleState();
            lifecycleStates.put(adId, state);
        }
        state.wait(stateWaitCallback);
        BillboardUtils.addToMultiMap(this.host.failureListeners, adId, new AdFailureCallback(adListener));
        BillboardUtils.addToMultiMap(this.host.errorListeners, adId, new AdErrorCallback(adListener));
        BillboardUtils.addToMultiMap(this.host.listeners, adId, adListener);
    }
}
