package ir.tapsell.mediation.billboard.internal

/**
 * An event of a shown ad, queued for the ad server: the tag of a clicked element, and when.
 */
data class AdEvent(val adId: String, val tag: String, val time: Long)
