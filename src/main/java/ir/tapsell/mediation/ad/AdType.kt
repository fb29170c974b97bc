/*
 * The ad formats that the mediation code deals with.
 */
package ir.tapsell.mediation.ad

enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    PRE_ROLL
}
