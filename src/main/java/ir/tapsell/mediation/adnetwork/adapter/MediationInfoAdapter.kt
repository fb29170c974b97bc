/*
 * Maps a raw mediation source string to an ad network display name by case-sensitive substring
 * match. A source that contains no known token is returned unchanged.
 */
package ir.tapsell.mediation.adnetwork.adapter

class MediationInfoAdapter {

    /**
     * Checks run in the listed order and the first match wins, so "ironsource_unity" yields
     * "UnityAds". Because matching is case-sensitive, "AdMob" matches no token and comes back as
     * it is.
     */
    fun resolveAdNetworkName(source: String): String {
        return when {
            source.contains(FYBER_INDICATOR) -> "Fyber"
            source.contains(UNITY_ADS_INDICATOR) -> "UnityAds"
            source.contains(ADMOB_INDICATOR) -> "Admob"
            source.contains(CHARTBOOST_INDICATOR) -> "Chartboost"
            source.contains(APPLOVIN_INDICATOR) -> "Applovin"
            source.contains(FACEBOOK_INDICATOR) -> "Facebook"
            source.contains(IRON_SOURCE_INDICATOR) -> "IronSource"
            source.contains(LIFTOFF_INDICATOR) -> "Liftoff"
            source.contains(YANDEX_INDICATOR) -> "Yandex"
            else -> source
        }
    }

    companion object {
        private const val FYBER_INDICATOR = "fyber"
        private const val UNITY_ADS_INDICATOR = "unity"
        private const val ADMOB_INDICATOR = "admob"
        private const val CHARTBOOST_INDICATOR = "chartboost"
        private const val APPLOVIN_INDICATOR = "applovin"
        private const val FACEBOOK_INDICATOR = "facebook"
        private const val IRON_SOURCE_INDICATOR = "iron"
        private const val LIFTOFF_INDICATOR = "liftoff"
        private const val YANDEX_INDICATOR = "yandex"
    }
}
