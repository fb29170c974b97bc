package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter {
    /**
     * Final so the type check in AdapterRegistry.withType always matches AdType.INTERSTITIAL.
     */
    final override val type = AdType.INTERSTITIAL

    /**
     * Request an interstitial ad to be prepared and ready to be shown.
     *
     * @param request The specifications of ad request
     * @param activity The activity triggered the ad request
     * @param listener The object to be notified on request's result
     * */
    abstract fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    final override fun requestNewAd(
        request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        // The narrowed type selects the abstract overload, so this does not call itself; a
        // non-interstitial request goes to throwInvalidAdapterError.
        if (request is AdapterRequest.Interstitial) {
            requestNewAd(request, activity, listener)
        } else {
            throwInvalidAdapterError()
        }
    }

    /**
     * Request an interstitial ad to be shown on the screen
     *
     * @param id The unique identifier of ad to be shown
     * @param options The additional options required for show
     * @param activity An activity to attach the ad to
     * @param listener The object to be notified about state changes as its callbacks
     * */
    abstract fun showAd(
        id: String,
        options: AdOptions.Interstitial,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    )
}
