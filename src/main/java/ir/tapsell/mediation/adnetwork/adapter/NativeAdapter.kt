package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter {
    /**
     * Final so a native adapter registers only under AdType.NATIVE in AdapterRegistry.withType.
     */
    final override val type = AdType.NATIVE

    /**
     * Request a native ad to be prepared and ready to be shown.
     *
     * @param request The specifications of ad request
     * @param activity The activity triggered the ad request
     * @param listener The object to be notified on request's result
     * */
    abstract fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    final override fun requestNewAd(
        request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        // Inside this branch request has the static type AdapterRequest.Native, so the call binds
        // to the abstract overload rather than recursing. Mismatched requests go to
        // throwInvalidAdapterError.
        if (request is AdapterRequest.Native) {
            requestNewAd(request, activity, listener)
        } else {
            throwInvalidAdapterError()
        }
    }

    /**
     * Request a native ad to be shown on the screen
     *
     * @param id The unique identifier of ad to be shown
     * @param view The view object to be populated by ad content
     * @param options The additional options required for show
     * @param activity An activity to attach the ad to
     * @param listener The object to be notified about state changes as its callbacks
     * */
    abstract fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    )

    /**
     * Destroy a prepared native creative and release its relative resources.
     *
     * @param id The unique identifier of the prepared object
     * */
    abstract fun destroyAd(id: String)
}
