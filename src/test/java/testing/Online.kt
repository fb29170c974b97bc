/*
 * Puts a Robolectric test's ConnectivityManager into a connected Wi-Fi state with internet and
 * validated capabilities, and pushes those capabilities to network callbacks already registered.
 */
package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Work that needs a connected network runs only on one: a validated Wi-Fi, also told to
 * WorkManager's tracker if it already listens.
 */
fun goOnline(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val connectivity = shadowOf(manager)
    connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
    ))
    // activeNetwork is read back after the info is set, so the capabilities attach to the same
    // Network that the code under test queries.
    val network = manager.activeNetwork!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    connectivity.setNetworkCapabilities(network, capabilities)
    // Only callbacks registered before this call hear the change; later ones see the capabilities
    // stored just above.
    connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
}
