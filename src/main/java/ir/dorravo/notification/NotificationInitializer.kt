package ir.dorravo.notification

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.component.NotificationComponentImpl
import ir.dorravo.notification.di.coreComponent
import ir.dorravo.notification.network.ConnectivityWatcher
import ir.dorravo.notification.process.BootRescheduleAction

/**
 * The notification module's start, run by the core's start on the main thread: registers the
 * component, adds the notification JSON adapters to the shared Moshi, binds the downstream message
 * handlers, starts following the app's activities, its foreground state and the network, and sets
 * the alarms of the queued scheduled notifications again: alarms don't outlive a reboot.
 */
internal class NotificationInitializer : MetrixComponentInitializer() {
    override fun initialize(context: Context) {
        val component = NotificationComponentImpl()
        MetrixInternals.registerComponent(NotificationComponent::class.java, component)
        coreComponent().metrixMoshi().enhance(NotificationMoshiConfigurator)
        component.messageRegistrar.registerHandlers()
        (context as Application).registerActivityLifecycleCallbacks(component.activityLifecycle)
        ProcessLifecycleOwner.get().lifecycle.addObserver(component.notificationLifecycle)
        ConnectivityWatcher(context).start()
        val alarms = component.notificationController
        cpuExecutor { BootRescheduleAction(alarms)(true) }
    }
}
