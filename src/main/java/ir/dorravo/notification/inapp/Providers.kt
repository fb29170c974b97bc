package ir.dorravo.notification.inapp

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.inappcore.ActivityTracker
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.inappcore.InAppMessageHandler

internal object InAppMessageControllerFactory_Provider {
    private val instance = CoreScoped {
        InAppComponent(InAppMessageReceiver(InAppMessageLifecycle_Provider.get(), MetrixStorage_Provider.get(), MetrixMoshi_Provider.get()))
    }

    fun get(): InAppComponent = instance.get()
}

internal object InAppMessageHandler_Provider {
    private val instance = CoreScoped { InAppMessageHandler(CoreLifecycle_Provider.get(), Context_Provider.get()) }

    fun get(): InAppMessageHandler = instance.get()
}

internal object InAppMessageLifecycle_Provider {
    private val instance = CoreScoped { ActivityTracker() }

    fun get(): ActivityTracker = instance.get()
}
