/*
 * Adds no behaviour of its own; it gives app-open ads their own FullScreenAdPage type.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

/**
 * An app-open ad, shown full screen.
 */
public final class AppOpenPage extends FullScreenAdPage {
    public AppOpenPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }
}
