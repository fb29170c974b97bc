package ir.dorravo.notification.utils

import android.content.Context
import ir.dorravo.notification.di.Context_Provider

/**
 * Downloads the files notifications need: images and app packages.
 */
internal class FileDownloader(val context: Context)

internal object FileDownloader_Provider {
    fun get(): FileDownloader = FileDownloader(Context_Provider.get())
}
