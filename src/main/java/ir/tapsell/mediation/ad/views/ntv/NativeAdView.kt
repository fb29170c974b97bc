package ir.tapsell.mediation.ad.views.ntv

/**
 * The view a native ad is populated into.
 */
class NativeAdView(val container: NativeAdViewContainer)
