/*
 * Feeds a validated Wi-Fi network to every network callback registered with the shadow
 * ConnectivityManager. It then checks that this runs the unique token-registration work. No
 * Firebase project is configured, so the token fetch cannot succeed. The test therefore waits for
 * a FAILED work entry, which proves the work was enqueued and ran.
 */
package ir.dorravo.notification.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.dorravo.notification.fcm.FcmServiceManager
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class ConnectivityWatcherTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aValidatedWifiNetworkRunsTheTokenRegistrationWhichFailsWithoutFirebase() {
        // Network id 1 is arbitrary. The same object goes to onAvailable and
        // onCapabilitiesChanged, so callbacks see one network.
        val network = ShadowNetwork.newInstance(1)
        // Wi-Fi transport with the INTERNET and VALIDATED capabilities, the combination this test
        // expects to start registration.
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The watcher's callback is not reachable directly, so every registered callback is
        // driven. Each first learns the network is available, then receives its capabilities.
        for (callback in shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks) {
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, wifi)
        }

        // the app has no Firebase project here: the fetch fails and the work ends failed
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the unique work's infos every 20 ms, idling the main looper in between, and fails
        // if no FAILED entry appears within 10 seconds.
        while (WorkManager.getInstance(context).getWorkInfosForUniqueWork(FcmServiceManager.TOKEN_REGISTRATION).get()
                .none { it.state == WorkInfo.State.FAILED }) {
            if (System.currentTimeMillis() > deadline) fail("no failed token registration")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
