/*
 * Enqueues FcmTokenRegistrationTask through WorkManager as unique work under one fixed name. With
 * KEEP, a call made while a registration is still queued or running is ignored, so repeated calls
 * do not stack up.
 */
package ir.dorravo.notification.fcm

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask

/**
 * Starts the registration of the app's push token in the background, one at a time.
 */
internal class FcmServiceManager(private val context: Context) {
    fun registerToken() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            TOKEN_REGISTRATION,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(FcmTokenRegistrationTask::class.java).build()
        )
    }

    companion object {
        const val TOKEN_REGISTRATION = "fcm_token_registration"
    }
}
