/*
 * Adapts a listener to a Kotlin one-argument function that passes each failure message on as
 * onAdFailed; AdStateHost.fail runs these per ad.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdFailureCallback implements Function1<String, Unit> {
    public final AdapterAdStateListener listener;

    public AdFailureCallback(AdapterAdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke(String message) {
        this.listener.onAdFailed(message);
        return Unit.INSTANCE;
    }
}
