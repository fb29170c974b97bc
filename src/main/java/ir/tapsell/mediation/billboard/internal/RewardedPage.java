package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

/**
 * A rewarded ad, shown full screen.
 */
public final class RewardedPage extends FullScreenAdPage {
    public RewardedPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
    }
}
