/*
 * Show options for each ad format; only Native carries a field.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

/**
 * What the mediator passes along with a show call, one kind per ad type.
 */
sealed class AdOptions {
    class AppOpen : AdOptions()

    class Banner : AdOptions()

    class Interstitial : AdOptions()

    /**
     * Moshi generates Native's adapter, and a missing autoPlay is read as true.
     */
    @JsonClass(generateAdapter = true)
    class Native(val autoPlay: Boolean = true) : AdOptions()

    class Rewarded : AdOptions()
}
