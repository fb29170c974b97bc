/*
 * Hooks the notification module into the SDK start, and exposes static entry points over the
 * duplicate check and alarm rescheduling. initialize relies on the core being registered already,
 * since coreComponent() asserts it. Only the rescheduling is moved off the main thread, onto
 * cpuExecutor.
 */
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
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.network.ConnectivityWatcher
import ir.dorravo.notification.process.AlarmScheduler
import ir.dorravo.notification.process.BootRescheduleAction
import ir.dorravo.notification.process.NotificationComponents
import ir.dorravo.notification.push.DuplicateNotificationError
import ir.dorravo.notification.push.NotificationBuilder
import ir.dorravo.notification.push.NotificationReceivedProducer

/**
 * The notification module's start, run by the core's start on the main thread: registers the
 * component, adds the notification JSON adapters to the shared Moshi, binds the downstream message
 * handlers, starts following the app's activities, its foreground state and the network, and sets
 * the alarms of the queued scheduled notifications again: alarms don't outlive a reboot.
 */
internal class NotificationInitializer : MetrixComponentInitializer() {
    override fun initialize(context: Context) {
        val component = NotificationComponentImpl()
        // This is registered first because InAppMessageReceiver later asserts a registered
        // NotificationComponent before showing a card.
        MetrixInternals.registerComponent(NotificationComponent::class.java, component)
        // This runs before registerHandlers, so the notification adapters are in the shared Moshi
        // before any handler can parse a message.
        coreComponent().metrixMoshi().enhance(NotificationMoshiConfigurator)
        component.messageRegistrar.registerHandlers()
        (context as Application).registerActivityLifecycleCallbacks(component.activityCallback)
        ProcessLifecycleOwner.get().lifecycle.addObserver(component.notificationLifecycle)
        ConnectivityWatcher(context).start()
        val alarms = component.alarmScheduler
        // alarms is read on the main thread, and only the rescheduling, with booted set to true,
        // runs on cpuExecutor.
        cpuExecutor { BootRescheduleAction(alarms)(true) }
    }

    /**
     * These are static entry points for Java callers. Each returns Any, so callers get no typed
     * result.
     */
    companion object {
        /**
         * A builder for [message] unless it is a duplicate.
         */
        @JvmStatic
        @Throws(DuplicateNotificationError::class)
        fun builderFor(components: NotificationComponents, producer: NotificationReceivedProducer, message: NotificationMessage): Any =
            NotificationBuilder(components, producer.checkDuplicate(message))

        /**
         * This is the same check builderFor runs; it returns the checked result without making a
         * builder, and a duplicate throws DuplicateNotificationError.
         */
        @JvmStatic
        @Throws(DuplicateNotificationError::class)
        fun checkDuplicate(producer: NotificationReceivedProducer, message: NotificationMessage): Any = producer.checkDuplicate(message)

        /**
         * Sets the alarms of the queued scheduled notifications again, as after a boot.
         */
        @JvmStatic
        fun mapFlagFirst(manager: AlarmScheduler, booted: Boolean): Any = BootRescheduleAction(manager)(booted)

        /**
         * Identical to mapFlagFirst: booted is passed to BootRescheduleAction unchanged.
         */
        @JvmStatic
        fun mapFlagSecond(manager: AlarmScheduler, booted: Boolean): Any = BootRescheduleAction(manager)(booted)

        /**
         * The same at the module's start.
         */
        @JvmStatic
        fun callWithSchedulerFirst(manager: AlarmScheduler): Any = BootRescheduleAction(manager)(true)

        /**
         * Identical to callWithSchedulerFirst: both fix booted to true, as initialize does.
         */
        @JvmStatic
        fun callWithSchedulerSecond(manager: AlarmScheduler): Any = BootRescheduleAction(manager)(true)
    }
}
