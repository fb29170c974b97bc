/*
 * The Jsonized wrapper carries a parsed colour as its int value.
 */
package ir.tapsell.mediation.billboard.ad

/**
 * Colours of the ad file. In JSON a colour is a string, "#rrggbb" or "#aarrggbb" (ColorJsonAdapter).
 */
internal object Color {
    class Jsonized(@JvmField val value: Int)
}
