/*
 * Downloads an app's package file through FileDownloader and hands it to the system package
 * installer. install is the only entry point. The downloaded file flows on the IO scheduler into
 * one of two methods: startInstaller, which opens the installer at once, or notifyDownloaded,
 * which posts a notification whose tap opens it. Both build the same view intent through
 * installIntent. Any failure along the chain reaches the error handler in subscribe, which logs it
 * against the message id instead of letting it escape.
 */
package ir.dorravo.notification.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.core.NotificationSchedulers
import ir.dorravo.notification.utils.FileDownloader
import ir.dorravo.notification.utils.createDefaultNotificationChannel
import ir.dorravo.notification.utils.notificationFlag
import ir.dorravo.utils.common.Time
import java.io.File

/**
 * Downloads an app's package and has it installed, at once or when the user opens it within
 * timeToLive.
 */
internal class NotificationAppInstaller(val context: Context, private val fileDownloader: FileDownloader) {

    /**
     * The download runs in the background. Without [openImmediate], the notification of
     * [notificationId] is replaced by one titled [fileTitle] whose tap installs the package; it
     * goes after [timeToLive].
     */
    fun install(
        notificationId: String,
        packageName: String,
        downloadUrl: String,
        openImmediate: Boolean,
        fileTitle: String?,
        timeToLive: Time?
    ) {
        // The chain only starts at subscribe. subscribeOn moves the download off the caller's
        // thread, so install returns without waiting for the file.
        fileDownloader.downloadApk(downloadUrl, timeToLive)
            .map { apk -> if (openImmediate) startInstaller(apk) else notifyDownloaded(notificationId, fileTitle ?: packageName, apk, timeToLive) }
            .subscribeOn(NotificationSchedulers.ioScheduler)
            .subscribe({}, {
                // An AppInstallException thrown by startInstaller keeps its own message. Anything
                // else, such as a download error, is wrapped with the package name and the URL.
                val error = it as? AppInstallException ?: AppInstallException("Downloading $packageName from $downloadUrl failed: $it")
                Mlog.error("Notification", "Installing the app failed", error, "Message Id" to notificationId)
            })
    }

    /**
     * Android's package installer is handed the file through the app's FileProvider.
     */
    private fun installIntent(apk: File): Intent =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk), APK_TYPE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * Turns a missing installer activity into an AppInstallException, so the error handler in
     * install logs it with the message id.
     */
    @Throws(AppInstallException::class)
    private fun startInstaller(apk: File) {
        try {
            context.startActivity(installIntent(apk))
        } catch (e: ActivityNotFoundException) {
            throw AppInstallException("No installer for $apk")
        }
    }

    @Suppress("DEPRECATION")
    private fun notifyDownloaded(notificationId: String, title: String, apk: File, timeToLive: Time?) {
        // The notification is posted under notificationId.hashCode(), so it replaces any
        // notification already shown under that id. The same hash is the PendingIntent request
        // code. Auto-cancel removes the notification once it is tapped.
        val builder = Notification.Builder(context)
            .setContentTitle(title)
            .setSmallIcon(context.applicationInfo.icon)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notificationId.hashCode(), installIntent(apk), notificationFlag()))
        // Channels and timeouts exist only from Android O. Below that, the notification has no
        // channel and stays until it is tapped or dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultNotificationChannel(context)
            builder.setChannelId("__metrix_notif_channel_id")
            timeToLive?.let { builder.setTimeoutAfter(it.toMillis()) }
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId.hashCode(), builder.build())
    }

    companion object {
        /**
         * The MIME type that the installer activity is matched on.
         */
        private const val APK_TYPE = "application/vnd.android.package-archive"
    }
}
