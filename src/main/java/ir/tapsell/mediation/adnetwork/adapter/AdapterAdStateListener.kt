/*
 * Lists the callbacks an adapter sends as a shown ad is seen, fails, errs, is clicked or closes;
 * the nested interfaces only tag them by ad type.
 */
package ir.tapsell.mediation.adnetwork.adapter

/**
 * Hears what becomes of an ad once it is shown.
 */
interface AdapterAdStateListener {
    fun onAdImpression()

    fun onAdFailed(message: String)

    fun onAdError(error: Throwable)

    fun onAdClicked()

    fun onAdClosed()

    interface AppOpen : AdapterAdStateListener

    interface Banner : AdapterAdStateListener

    interface Interstitial : AdapterAdStateListener

    interface Native : AdapterAdStateListener

    interface Rewarded : AdapterAdStateListener
}
