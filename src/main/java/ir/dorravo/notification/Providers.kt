/*
 * The activity callback and the lifecycle are CoreScoped, so they are rebuilt only after a
 * different core is registered. AppManifest is created fresh on every get() around the current
 * core's context.
 */
package ir.dorravo.notification

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.inapp.ActivityTracker_Provider

internal object NotificationActivityCallback_Provider {
    private val instance = CoreScoped { NotificationActivityCallback(ActivityTracker_Provider.get()) }

    fun get(): NotificationActivityCallback = instance.get()
}

internal object AppManifest_Provider {
    fun get(): AppManifest = AppManifest(Context_Provider.get())
}

internal object NotificationLifecycle_Provider {
    private val instance = CoreScoped { NotificationLifecycle() }

    fun get(): NotificationLifecycle = instance.get()
}
