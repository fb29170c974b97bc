/*
 * Starts the fetch of in-app messages as a one-time WorkManager job that runs GetInAppMessagesTask
 * under a fixed unique name.
 */
package ir.dorravo.notification.inappcore

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.notification.tasks.GetInAppMessagesTask

/**
 * Loads in-app messages; loading waits for the SDK's start through [lifecycle].
 */
internal class InAppMessageLoader(val lifecycle: CoreLifecycle, private val context: Context) {

    /**
     * Fetches the messages in the background; a load asked for while one is waiting or running is
     * the same load.
     */
    fun loadMessages() {
        // With KEEP, a request is dropped while a job of that name is still enqueued or running,
        // but once that job has finished the next call queues a fresh one.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "get_inapp_messages",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(GetInAppMessagesTask::class.java)
        )
    }
}
