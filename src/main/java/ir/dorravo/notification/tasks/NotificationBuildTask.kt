/*
 * Worker that parses its input data back into a NotificationMessage, runs
 * NotificationReceivedProducer.produce on it, and maps the TaskResult to a WorkManager result. Its
 * fields come from NotificationBuildTask_FieldsInjector through the component's inject call, which
 * has to run before the message is parsed.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationReceivedProducer
import ir.dorravo.notification.push.NotificationReceivedProducer_Provider

/**
 * Builds a notification message's notification and shows it, in the background. The message comes
 * as JSON in the input data under [DATA_MESSAGE].
 */
internal class NotificationBuildTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var moshi: MetrixMoshi
    lateinit var notificationReceivedProducer: NotificationReceivedProducer

    override fun doWork(): Result {
        val component = MetrixInternals.getComponent(NotificationComponent::class.java)
        if (component == null) {
            Mlog.error("Notification", "Notification component missing, notification not built")
            return Result.failure()
        }
        component.injectNotificationBuildTask(this)
        // The !! calls throw if the input lacks the key or the JSON parses to null. A Worker that
        // throws from doWork is treated by WorkManager as failed.
        val message = moshi.adapter(NotificationMessage::class.java).fromJson(inputData.getString(DATA_MESSAGE)!!)!!
        return toWorkResult(notificationReceivedProducer.produce(message))
    }

    companion object {
        const val DATA_MESSAGE = "notification_message"

        @JvmStatic
        fun toWorkResult(result: TaskResult): Result = when (result) {
            TaskResult.SUCCESS -> Result.success()
            TaskResult.FAILURE -> Result.failure()
            TaskResult.RETRY -> Result.retry()
        }
    }
}

internal object NotificationBuildTask_FieldsInjector {
    fun injectFields(task: NotificationBuildTask) {
        task.moshi = MetrixMoshi_Provider.get()
        // The producer comes from its provider, so builds started by this task go through the same
        // provider chain as other users of NotificationReceivedProducer_Provider.
        task.notificationReceivedProducer = NotificationReceivedProducer_Provider.get()
    }
}
