/*
 * BaseAdView.appear hands this to onAppear; banners are placed with Alignment.CENTER.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * Where an ad view sits in its parent.
 */
public final class AppearArgs {
    public final Alignment alignment;

    public AppearArgs(Alignment alignment) {
        this.alignment = alignment;
    }
}
