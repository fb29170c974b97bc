/*
 * Callback that removes every child view from a native ad container, so whatever ad was drawn into
 * it no longer shows; an empty container stays as it is.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeContainerClearTask implements Function0<Unit> {
    public final NativeAdViewContainer container;

    public NativeContainerClearTask(NativeAdViewContainer container) {
        this.container = container;
    }

    @Override
    public final Unit invoke() {
        this.container.removeAllViews();
        return Unit.INSTANCE;
    }
}
