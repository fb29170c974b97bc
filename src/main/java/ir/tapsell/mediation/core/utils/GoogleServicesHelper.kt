package ir.tapsell.mediation.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads from Google Play services. It blocks, so it is called off the main thread.
 */
class GoogleServicesHelper(private val context: Context) {
    /**
     * Null where Google Play services is missing or does not answer.
     */
    fun getAdvertisingInfo(): AdvertisingIdClient.Info? =
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
}
