/*
 * BaseAdView.fail passes its error here; BannerShowTask forwards it to its listener.
 */
package ir.tapsell.mediation.billboard.internal;

/**
 * Whoever placed an ad view: it hears when the view cannot show its ad.
 */
public interface AdPresenterHost {
    void onAdViewFailed(Throwable error);
}
