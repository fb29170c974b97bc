/*
 * Wires the in-app messaging objects. Each provider object wraps a factory lambda in a CoreScoped
 * holder and hands out whatever that holder's get returns. The factories pull their dependencies
 * from other providers' get rather than constructing them. So the receiver inside InAppComponent
 * gets its tracker from ActivityTracker_Provider.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.inappcore.ActivityTracker
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.inappcore.InAppMessageLoader

internal object InAppComponent_Provider {
    private val instance = CoreScoped {
        // The receiver is built inside the component's factory and has no provider of its own, so
        // other code reaches it through InAppComponent.getReceiver.
        InAppComponent(InAppMessageReceiver(ActivityTracker_Provider.get(), MetrixStorage_Provider.get(), MetrixMoshi_Provider.get()))
    }

    fun get(): InAppComponent = instance.get()
}

internal object InAppMessageLoader_Provider {
    private val instance = CoreScoped { InAppMessageLoader(CoreLifecycle_Provider.get(), Context_Provider.get()) }

    fun get(): InAppMessageLoader = instance.get()
}

internal object ActivityTracker_Provider {
    private val instance = CoreScoped { ActivityTracker() }

    fun get(): ActivityTracker = instance.get()
}
