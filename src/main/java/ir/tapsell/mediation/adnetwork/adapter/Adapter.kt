/*
 * Declares the contract a mediator uses to ask an ad network's adapter for a new ad of the
 * adapter's one type.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * An ad network's plug-in for one ad type, as a mediator sees it.
 */
interface Adapter {
    val type: AdType

    fun requestNewAd(request: AdapterRequest, activity: Activity?, listener: AdNetworkRequestListener)

    /**
     * Returns Nothing, so a subtype can call it in a branch that must end the request.
     */
    fun throwInvalidAdapterError(): Nothing =
        throw TapsellException("Request of another ad type was given to the $type adapter")
}
