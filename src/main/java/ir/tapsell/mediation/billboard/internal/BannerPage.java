/*
 * Adds nothing to ContainerAdPage; it marks pages drawn into a banner's container.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

/**
 * A banner ad, drawn into its container.
 */
public final class BannerPage extends ContainerAdPage {
    public BannerPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }
}
