/*
 * Empties a banner container when run as a Kotlin no-argument function; Unit.INSTANCE is the
 * result Function0 requires from Java.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerContainerClearTask implements Function0<Unit> {
    public final BannerContainer container;

    public BannerContainerClearTask(BannerContainer container) {
        this.container = container;
    }

    @Override
    public final Unit invoke() {
        this.container.removeAllViews();
        return Unit.INSTANCE;
    }
}
