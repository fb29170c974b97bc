/*
 * Holds the telephony service for the given context; the lookup runs only at the first read of the
 * lazy value.
 */
package ir.dorravo.internal

import android.content.Context
import android.telephony.TelephonyManager

internal class SimInfoHelper(val context: Context) {
    /**
     * Null on devices without telephony.
     */
    val telephonyManager: Lazy<TelephonyManager?> =
        lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? }
}
