/*
 * Requests install referrer data from the Google Play Install Referrer service, building a fresh
 * client on each connect and passing the setup result to ReferrerFinishedTask on the CPU executor.
 * A thrown connection error, a service disconnect, or a retry request from that task all go
 * through captureOrRetry. That method schedules connect again after RETRY_DELAY, or reports
 * onCaptureFailed once retries run out. retryCount is state shared across attempts and is never
 * reset here. connect must have assigned lazyClient before ReferrerFinishedTask reads it.
 */
package ir.dorravo.referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.seconds

class GooglePlayReferrerSource(
    private val handler: ReferrerHandler,
    lifecycle: CoreLifecycle,
    private val context: Context
) : ReferrerSource(handler, lifecycle) {

    companion object {
        /**
         * Wait of three seconds before each retried connect.
         */
        val RETRY_DELAY: Time = seconds(3L)
    }

    override val sourceType: DeviceStoreSourceType = DeviceStoreSourceType.GOOGLE_PLAY
    /**
     * Made anew at each connect: an ended client can't be reused. ReferrerFinishedTask reads
     * details from it and ends its connection.
     */
    lateinit var lazyClient: Lazy<InstallReferrerClient>
        private set
    /**
     * Counts the retries scheduled so far and is raised only when a delayed retry actually runs.
     */
    private var retryCount = 0

    override fun connect() {
        Mlog.debug("Referrer", "Performing ${DeviceStoreSourceType.GOOGLE_PLAY} referrer data request")
        lazyClient = lazy { InstallReferrerClient.newBuilder(context).build() }
        try {
            lazyClient.value.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(code: Int) {
                    // Both listener callbacks hand their work to the CPU executor rather than
                    // running it in the callback.
                    cpuExecutor(ReferrerFinishedTask(code, this@GooglePlayReferrerSource))
                }

                override fun onInstallReferrerServiceDisconnected() {
                    // A disconnect counts as a failed attempt unless the referrer has already been
                    // captured.
                    cpuExecutor { captureOrRetry() }
                }
            })
        } catch (e: Exception) {
            Mlog.error("Referrer", "Error establishing connection with ${DeviceStoreSourceType.GOOGLE_PLAY} referrer client.")
            // A failure thrown while starting the connection follows the same retry path as a
            // disconnect.
            captureOrRetry()
        }
    }

    fun captureOrRetry() {
        // Once the handler reports the referrer as captured, neither a retry nor a failure is
        // issued.
        if (!handler.isReferrerCaptured(DeviceStoreSourceType.GOOGLE_PLAY)) {
            Mlog.warn("Referrer", "Capturing referrer data of ${DeviceStoreSourceType.GOOGLE_PLAY.name} failed. Scheduling a retry.")
            // At most two retries before giving up.
            if (retryCount < 2) {
                // Trace: a first failure at retryCount 0 and a second at 1 each schedule a
                // reconnect, and the third failure, at 2, calls onCaptureFailed, so connect runs
                // at most three times.
                cpuExecutor(RETRY_DELAY) {
                    retryCount++
                    connect() // Calling `connect` will start again from scratch.
                }
            } else {
                onCaptureFailed()
            }
        }
    }
}
