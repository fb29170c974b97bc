/*
 * Each subtype fixes the ad type it asks for, and only a banner request adds the banner size it
 * needs.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.banner.BannerSize

/**
 * What the billboard asks its ad server for: an ad of this type for the zone.
 */
sealed class AdRequest(val zoneId: String, val type: AdType) {
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId, AdType.BANNER)

    class Native(zoneId: String) : AdRequest(zoneId, AdType.NATIVE)

    class Interstitial(zoneId: String) : AdRequest(zoneId, AdType.INTERSTITIAL)

    class Rewarded(zoneId: String) : AdRequest(zoneId, AdType.REWARDED)
}
