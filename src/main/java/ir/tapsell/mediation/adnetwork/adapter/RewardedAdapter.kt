/*
 * Narrows the general Adapter to rewarded ads: the mediator's general request call is routed to
 * the rewarded overload, and showing goes through showAd with rewarded options and a rewarded
 * listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter {
    /**
     * Final, so every subclass reports REWARDED, the type the invalid-adapter message names.
     */
    final override val type = AdType.REWARDED

    /**
     * Request a rewarded ad to be prepared and ready to be shown.
     *
     * @param request The specifications of ad request
     * @param activity The activity triggered the ad request
     * @param listener The object to be notified on request's result
     * */
    abstract fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    final override fun requestNewAd(
        request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        // Only a Rewarded request reaches the subclass; the smart cast picks the abstract overload
        // rather than recursing into this one.
        if (request is AdapterRequest.Rewarded) {
            requestNewAd(request, activity, listener)
        } else {
            // Any other request type ends with a TapsellException naming this adapter's type.
            throwInvalidAdapterError()
        }
    }

    /**
     * Request a rewarded ad to be shown on the screen
     *
     * @param id The unique identifier of ad to be shown
     * @param options The additional options required for show
     * @param activity An activity to attach the ad to
     * @param listener The object to be notified about state changes as its callbacks
     * */
    abstract fun showAd(
        id: String,
        options: AdOptions.Rewarded,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    )
}
