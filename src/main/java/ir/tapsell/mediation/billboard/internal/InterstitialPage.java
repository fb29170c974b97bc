/*
 * Adds nothing to FullScreenAdPage; the type alone marks the page as an interstitial.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

/**
 * An interstitial ad, shown full screen.
 */
public final class InterstitialPage extends FullScreenAdPage {
    public InterstitialPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }
}
