package ir.dorravo.notification.push

import android.content.Context
import ir.dorravo.utils.common.Time

/**
 * Downloads an app's package and has it installed, at once or when the user opens it within
 * timeToLive.
 */
internal class NotificationAppInstaller(val context: Context) {
    fun install(
        notificationId: String,
        packageName: String,
        downloadUrl: String,
        openImmediate: Boolean,
        fileTitle: String?,
        timeToLive: Time?
    ) {
    }
}
