/*
 * Watches network changes through a ConnectivityManager callback and queues a NetworkChangeTask
 * for the notification component whenever the combined network state passes every check in
 * checkConnectivity. Each callback event updates one shared mutable CurrentNetwork record and then
 * rechecks, so a task can be queued on every qualifying event, not only once per connection.
 * Nothing can pass before start() sets isListening.
 */
package ir.dorravo.notification.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.internal.NotificationException

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class ConnectivityWatcher(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Created on first use in start().
     */
    private val networkCallback by lazy { ConnectivityCallback() }

    /**
     * The record is not keyed by network, so the latest event from any network overwrites it.
     */
    private var currentState: CurrentNetwork = createInitialState()

    fun start() {
        currentState.isListening = true
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    private inner class ConnectivityCallback : NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Capabilities stay null until onCapabilitiesChanged, so this check alone fails on a
            // fresh state.
            currentState.isAvailable = true
            checkConnectivity()
        }

        @RequiresApi(Build.VERSION_CODES.P)
        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            currentState.isBlocked = blocked
            checkConnectivity()
        }

        override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
        ) {
            currentState.networkCapabilities = networkCapabilities
            checkConnectivity()
        }

        override fun onLost(network: Network) {
            // Clearing both fields makes checks fail until new onAvailable and
            // onCapabilitiesChanged events arrive.
            currentState.isAvailable = false
            currentState.networkCapabilities = null
            checkConnectivity()
        }

        @RequiresApi(Build.VERSION_CODES.O)
        override fun onUnavailable() {
            currentState.isAvailable = false
            currentState.networkCapabilities = null
            checkConnectivity()
        }

    }

    // Hands work to the notification component once a validated connection is seen
    fun checkConnectivity() {
        // Every condition must hold.
        val isValidated = with(currentState) {
            // Example: after start(), an unblocked Wi-Fi network with INTERNET and VALIDATED
            // passes, while one that has INTERNET but lacks VALIDATED fails, as does a network
            // with none of the four listed transports.
            isListening
                    && isAvailable
                    && !isBlocked
                    && networkCapabilities != null
                    && networkCapabilities!!.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities!!.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && (
                    networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
        }

        if (isValidated) {
            // A missing component throws instead of skipping, so the exception leaves the callback
            // method that triggered the check.
            val component = MetrixInternals.getComponent(NotificationComponent::class.java)
                    ?: throw NotificationException("Component not found")
            // Two qualifying events in a row, such as repeated onCapabilitiesChanged calls, each
            // queue their own task.
            cpuExecutor(NetworkChangeTask(component))
        }
    }

    /**
     * All flags false and capabilities null, so every check fails until start() and the callbacks
     * fill them.
     */
    private fun createInitialState(): CurrentNetwork {
        return CurrentNetwork(
                isListening = false,
                networkCapabilities = null,
                isAvailable = false,
                isBlocked = false
        )
    }

    private data class CurrentNetwork(
            var isListening: Boolean,
            var networkCapabilities: NetworkCapabilities?,
            var isAvailable: Boolean,
            var isBlocked: Boolean
    )


}
