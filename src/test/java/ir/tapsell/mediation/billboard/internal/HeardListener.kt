/*
 * Implements all four adapter state-listener kinds in one class, so a single instance can be
 * passed to every showAd call. It appends one readable line per callback to a list that the caller
 * owns and reads.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * The mediator's listener of a shown ad, of every kind: writes down what it hears.
 */
class HeardListener(private val heard: MutableList<String>) : AdapterAdStateListener.Banner,
    AdapterAdStateListener.Interstitial, AdapterAdStateListener.Native, AdapterAdStateListener.Rewarded {
    override fun onAdImpression() { heard += "impression" }
    override fun onAdFailed(message: String) { heard += "failed: $message" }
    override fun onAdError(error: Throwable) { heard += "error: ${error.message}" }
    override fun onAdClicked() { heard += "clicked" }
    override fun onAdClosed() { heard += "closed" }
}
