/*
 * Callbacks an adapter uses for each request id; details carries extra values of any type.
 */
package ir.tapsell.mediation.ad.request

/**
 * Hears an adapter's answer to one mediation request id: the id is the one the mediator gave in
 * the request, and later shows the ad under.
 */
interface AdNetworkRequestListener {
    fun onSuccess(id: String, details: List<Any>)

    fun onFailure(id: String, message: String, details: List<Any>)
}
