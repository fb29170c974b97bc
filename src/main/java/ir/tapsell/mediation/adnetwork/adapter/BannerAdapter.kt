package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter {
    /**
     * Fixed and final, so AdapterRegistry.withType accepts a banner adapter only under
     * AdType.BANNER.
     */
    final override val type = AdType.BANNER

    /**
     * Request a banner ad to be prepared and ready to be shown.
     *
     * @param request The specifications of ad request
     * @param activity The activity triggered the ad request
     * @param listener The object to be notified on request's result
     * */
    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    final override fun requestNewAd(
        request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        // After the smart cast, overload resolution picks requestNewAd(AdapterRequest.Banner,
        // ...), not this method. Requests of any other kind end in throwInvalidAdapterError.
        if (request is AdapterRequest.Banner) {
            requestNewAd(request, activity, listener)
        } else {
            throwInvalidAdapterError()
        }
    }

    /**
     * Request a banner ad to be shown on the screen
     *
     * @param id The unique identifier of ad to be shown
     * @param container The container object to attach the ad to as a child view
     * @param options The additional options required for show
     * @param activity An activity to attach the ad to
     * @param listener The object to be notified about state changes as its callbacks
     * */
    abstract fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    )

    /**
     * Destroy a prepared banner creative and release its relative resources.
     *
     * @param id The unique identifier of the prepared object
     * */
    abstract fun destroyBanner(id: String)
}
