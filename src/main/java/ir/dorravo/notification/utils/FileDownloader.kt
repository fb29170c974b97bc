package ir.dorravo.notification.utils

import android.content.Context
import io.reactivex.Single
import ir.dorravo.notification.di.Context_Provider
import java.io.File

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
}

internal object FileDownloader_Provider {
    fun get(): FileDownloader = FileDownloader(Context_Provider.get())
}
