/*
 * Adapts a listener to a Kotlin one-argument function, passing each error on as onAdError;
 * AdStateHost.error runs these per ad.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdErrorCallback implements Function1<Throwable, Unit> {
    public final AdapterAdStateListener listener;

    public AdErrorCallback(AdapterAdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Throwable error) {
        this.listener.onAdError(error);
        // Java must return Unit.INSTANCE to satisfy Function1's Unit result.
        return Unit.INSTANCE;
    }
}
