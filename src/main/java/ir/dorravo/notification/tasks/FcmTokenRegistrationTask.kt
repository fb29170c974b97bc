/*
 * WorkManager worker that gets the current push token from FcmTokenManager and passes it to
 * FcmTokenRegistrar. The notification component's inject call fills the lateinit field, so it must
 * run before the token is fetched.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.fcm.FcmTokenManager
import ir.dorravo.notification.fcm.FcmTokenRegistrar
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider

/**
 * Registers the push token with the server, in the background.
 */
internal class FcmTokenRegistrationTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var fcmTokenManager: FcmTokenManager

    override fun doWork(): Result {
        // Without a registered component the field cannot be injected, so the work fails outright.
        val component = MetrixInternals.getComponent(NotificationComponent::class.java) ?: return Result.failure()
        component.injectFcmTokenRegistrationTask(this)
        val token = try {
            // blockingGet waits on the worker's own thread. A failed fetch fails the work rather
            // than asking for a retry.
            fcmTokenManager.fetchToken().blockingGet()
        } catch (e: Exception) {
            Mlog.warn("FcmToken", "Fetching the push token failed", e)
            return Result.failure()
        }
        FcmTokenRegistrar.registerFcmToken(token)
        return Result.success()
    }
}

internal object FcmTokenRegistrationTask_FieldsInjector {
    fun injectFields(task: FcmTokenRegistrationTask) {
        task.fcmTokenManager = FcmTokenManager_Provider.get()
    }
}
