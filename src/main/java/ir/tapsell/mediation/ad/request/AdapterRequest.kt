/*
 * One request class per ad format, with the zone and request ids held in the base class. Because
 * the class is sealed, a when over AdapterRequest covers every format without an else.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.views.banner.BannerSize

/**
 * What a mediator asks of an ad network adapter: one ad of the zone, reported back once for each of
 * the mediator's request ids.
 */
sealed class AdapterRequest(val zoneId: String, val mediationRequestIds: List<String>) {
    class AppOpen(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    /**
     * Only banner requests carry a size, for example BannerSize(320, 50).
     */
    class Banner(
        zoneId: String,
        mediationRequestIds: List<String>,
        val bannerSize: BannerSize
    ) : AdapterRequest(zoneId, mediationRequestIds)

    class Interstitial(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    class Native(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)

    class Rewarded(zoneId: String, mediationRequestIds: List<String>) : AdapterRequest(zoneId, mediationRequestIds)
}
