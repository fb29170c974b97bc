/*
 * Saves a URL's body into the app's cache directory through HttpUtils. For packages it also
 * renames the saved file to .apk and schedules its deletion. A failure in the request, the write
 * or the rename ends the returned Single with that error.
 */
package ir.dorravo.notification.utils

import android.content.Context
import io.reactivex.Single
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.Time
import java.io.File
import java.io.IOException

/**
 * Downloads the files notifications need: images and app packages.
 */
internal class FileDownloader(val context: Context) {
    private val httpUtils = HttpUtils()

    /**
     * Saves [url]'s content in the app's cache, under a name made from the URL.
     */
    fun download(url: String): Single<File> = httpUtils.request(url).map { body ->
        File(context.cacheDir, "notification_file_${url.hashCode()}").apply { writeBytes(body) }
    }

    /**
     * Downloads an app's package; it is kept for [timeToInstall], or for good without one.
     */
    fun downloadApk(url: String, timeToInstall: Time?): Single<File> =
        download(url).map { mapDownloadedFile(timeToInstall, it) }

    /**
     * Thrown when the downloaded file cannot be renamed.
     */
    class FileDownloaderException(message: String) : IOException(message)

    companion object {
        /**
         * Gives a downloaded package its .apk name and has it deleted once [timeToInstall] has
         * passed.
         */
        @JvmStatic
        @Throws(FileDownloaderException::class)
        fun mapDownloadedFile(timeToInstall: Time?, file: File): File {
            // Because the name comes from the URL's hash, the same URL always maps to the same
            // file, and a repeat download overwrites it. A failed rename thrown here reaches the
            // subscriber as the Single's error.
            val apk = File(file.path + ".apk")
            if (!file.renameTo(apk)) throw FileDownloaderException("Could not keep the downloaded package $file")
            timeToInstall?.let { cpuExecutor(it) { apk.delete() } }
            return apk
        }
    }
}

internal object FileDownloader_Provider {
    /**
     * Builds a new FileDownloader on every call, using the context from Context_Provider.
     */
    fun get(): FileDownloader = FileDownloader(Context_Provider.get())
}
