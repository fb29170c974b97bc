package ir.tapsell.mediation.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Provides the [ConnectivityManager] instance, looked up from the context of
 * [contextHolder] on every call.
 */
class ConnectivityManagerProvider constructor(
    private val contextHolder: ContextHolder
) : () -> ConnectivityManager? {
    override fun invoke(): ConnectivityManager? {
        // as? yields null rather than throwing when the service is missing or not a
        // ConnectivityManager.
        return contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
}
