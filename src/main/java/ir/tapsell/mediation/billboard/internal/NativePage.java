/*
 * Native ad page with no behaviour of its own; everything comes from ContainerAdPage.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

/**
 * A native ad, drawn into its container.
 */
public final class NativePage extends ContainerAdPage {
    public NativePage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }
}
