/*
 * Decides for each notification message whether it is due. A message with a future scheduledTime
 * is stored in NotificationQueue and gets an RTC_WAKEUP alarm aimed at
 * ScheduledNotificationReceiver. Any other message is turned into JSON and handed to
 * NotificationBuildTask through WorkManager. Alarm intents are derived from the message's wrapper
 * id, so the same message always rebuilds an equal PendingIntent. That is what lets cancelAlarm
 * undo scheduleAlarm, and deleteMessage drops the queued copy under the same id.
 */
package ir.dorravo.notification.process

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.Completable
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.ScheduledNotificationReceiver
import ir.dorravo.notification.tasks.NotificationBuildTask
import ir.dorravo.notification.utils.notificationFlag
import ir.dorravo.notification.utils.rx.justDo
import ir.dorravo.notification.utils.wrapperIdOfMessage
import java.util.Date

/**
 * Shows a notification message now, or sets an alarm for its scheduled time.
 */
internal class AlarmScheduler(val context: Context, val queue: NotificationQueue, private val moshi: MetrixMoshi) {

    fun schedule(message: NotificationMessage) {
        // A missing scheduledTime, or one that is not strictly later than now, means the message
        // is shown at once. For example, a time one minute ahead is queued, while a time one
        // second ago is shown.
        if (message.scheduledTime?.after(Date()) == true) {
            queue.add(message)
            // The message is queued synchronously before the alarm's Completable is started, so it
            // is already stored by the time the alarm can fire.
            scheduleAlarm(message).justDo("Notification")
        } else {
            show(message)
        }
    }

    fun show(message: NotificationMessage) {
        // The whole message travels as JSON text in the work's input Data, which WorkManager caps
        // in size.
        val data = Data.Builder()
            .putString(NotificationBuildTask.DATA_MESSAGE, moshi.adapter(NotificationMessage::class.java).toJson(message))
            .build()
        // This is a plain enqueue, not unique work, so showing the same message twice queues two
        // build jobs.
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(NotificationBuildTask::class.java).setInputData(data).build()
        )
    }

    fun scheduleAlarm(message: NotificationMessage): Completable = Completable.fromAction {
        // schedule only calls this after checking scheduledTime, so the !! holds on that path. set
        // replaces any alarm already held by an equal PendingIntent.
        alarmManager().set(AlarmManager.RTC_WAKEUP, message.scheduledTime!!.time, alarmIntent(message))
    }

    fun cancelAlarm(message: NotificationMessage) {
        // Rebuilds the equal PendingIntent to find the alarm; for a message with no alarm set,
        // this cancels nothing.
        alarmManager().cancel(alarmIntent(message))
    }

    fun deleteMessage(message: NotificationMessage) {
        // Uses the wrapper id key, the same one NotificationQueue.add stores under.
        queue.remove(wrapperIdOfMessage(message.messageId))
    }

    private fun alarmManager() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Matches the one CancelNotificationHandler builds: request code is the wrapper id's hash, and
     * the extra doesn't take part in matching.
     */
    private fun alarmIntent(message: NotificationMessage): PendingIntent {
        val wrapperId = wrapperIdOfMessage(message.messageId)
        // The extra hands the wrapper id to ScheduledNotificationReceiver when the alarm fires.
        val intent = Intent(context, ScheduledNotificationReceiver::class.java)
            .putExtra(ScheduledNotificationReceiver.EXTRA_WRAPPER_ID, wrapperId)
        return PendingIntent.getBroadcast(context, wrapperId.hashCode(), intent, notificationFlag())
    }
}
