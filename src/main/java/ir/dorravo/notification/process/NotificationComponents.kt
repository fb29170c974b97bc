package ir.dorravo.notification.process

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.utils.FileDownloader

/**
 * Holds the dependencies shared by the notification processing steps.
 * @param errorStatsManager used to get failure counts or to record a new failure
 */
internal class NotificationComponents(
    val context: Context,
    val settings: NotificationSettings,
    val errorStatsManager: ErrorStatsManager,
    val fileDownloader: FileDownloader,
    val storage: MetrixStorage,
    val moshi: MetrixMoshi
)
