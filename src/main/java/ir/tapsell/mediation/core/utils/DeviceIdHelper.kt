/*
 * Reads the ANDROID_ID secure setting through the app's content resolver, with the lint warning on
 * hardware IDs suppressed for that one read.
 */
package ir.tapsell.mediation.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceIdHelper(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
