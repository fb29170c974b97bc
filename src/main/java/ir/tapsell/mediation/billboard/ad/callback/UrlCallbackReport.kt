package ir.tapsell.mediation.billboard.ad.callback

/**
 * The outcome of calling an ad's callback URL, told to the ad server: the ad, the callback's tag,
 * and on failure why it failed.
 */
data class UrlCallbackReport(
    val adId: String,
    val tag: String,
    val success: Boolean,
    val errorMessage: String? = null
)
