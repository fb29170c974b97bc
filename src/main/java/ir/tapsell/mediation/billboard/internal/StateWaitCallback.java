/*
 * Callback that reports an impression to its listener each time it runs, so the code that runs it
 * decides how often that happens.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateWaitCallback implements Function0<Unit> {
    public final AdapterAdStateListener listener;

    public StateWaitCallback(AdapterAdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        this.listener.onAdImpression();
        return Unit.INSTANCE;
    }
}
