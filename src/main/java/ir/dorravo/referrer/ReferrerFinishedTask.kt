/*
 * Acts on the setup response code of an Install Referrer connection. On OK it reads the details
 * from the source's client and passes them on as ReferrerData. SERVICE_UNAVAILABLE goes to the
 * source's retry logic, and FEATURE_NOT_SUPPORTED reports failure at once. Every path then ends
 * the client's connection.
 */
package ir.dorravo.referrer

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

internal class ReferrerFinishedTask(
    private val code: Int,
    private val source: GooglePlayReferrerSource
) : () -> Unit {
    override fun invoke() {
        // Any other response code matches no branch, so only the connection is ended.
        when (code) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                val details: ReferrerDetails? = try {
                    source.lazyClient.value.installReferrer
                } catch (e: RemoteException) {
                    source.captureOrRetry()
                    null
                }
                if (details != null) {
                    source.onReferrerData(
                        ReferrerData(
                            true,
                            DeviceStoreSourceType.GOOGLE_PLAY.name,
                            Time(details.installBeginTimestampSeconds, TimeUnit.SECONDS),
                            Time(details.referrerClickTimestampSeconds, TimeUnit.SECONDS),
                            details.installReferrer
                        )
                    )
                }
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                source.captureOrRetry()
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                source.onCaptureFailed()
            }
        }
        // The connection is closed even after a retry has been scheduled, because the retried
        // connect builds a new client.
        source.lazyClient.value.endConnection()
    }
}
