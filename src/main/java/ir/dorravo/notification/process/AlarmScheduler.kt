package ir.dorravo.notification.process

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.tasks.NotificationBuildTask

/**
 * Shows a notification message now, or sets an alarm for its scheduled time.
 */
internal class AlarmScheduler(val context: Context, val queue: NotificationQueue, private val moshi: MetrixMoshi) {

    fun schedule(message: NotificationMessage) {
        val data = Data.Builder()
            .putString(NotificationBuildTask.DATA_MESSAGE, moshi.adapter(NotificationMessage::class.java).toJson(message))
            .build()
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(NotificationBuildTask::class.java).setInputData(data).build()
        )
    }
}
