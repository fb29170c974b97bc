/*
 * Wraps Firebase's asynchronous token task in a Single that emits once, from the completion
 * listener. A failed task that carries no exception still fails the Single, with a
 * NotificationException. tryOnError avoids an undeliverable error after the subscriber is gone.
 */
package ir.dorravo.notification.fcm

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import ir.dorravo.notification.internal.NotificationException

/**
 * Fetches the push token. Fails when the app has no Firebase set up or Firebase gives no token.
 */
internal class FcmTokenManager {
    fun fetchToken(): Single<String> = Single.create { emitter ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) emitter.onSuccess(task.result)
            else emitter.tryOnError(task.exception ?: NotificationException("Push token fetch failed"))
        }
    }
}
