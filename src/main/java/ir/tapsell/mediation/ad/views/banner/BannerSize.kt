/*
 * Holds a banner's width and height and prints them as one string.
 */
package ir.tapsell.mediation.ad.views.banner

/**
 * A banner's size in dp, written as "320x50".
 */
class BannerSize(val width: Int, val height: Int) {
    override fun toString() = "${width}x$height"
}
