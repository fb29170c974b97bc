/*
 * Provides the FCM-side objects. The handler is built on the IncomingMessages held in
 * MessageHandlerComponents, which is the same object MessageRegistrar puts its routes on. The
 * service manager takes the app context.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.fcm.FcmHandler
import ir.dorravo.notification.fcm.FcmHandlerImpl
import ir.dorravo.notification.fcm.FcmServiceManager
import ir.dorravo.notification.fcm.FcmTokenManager
import ir.dorravo.notification.messages.MessageHandlerComponents_Provider

internal object FcmHandlerImpl_Provider {
    private val instance = CoreScoped { FcmHandlerImpl(MessageHandlerComponents_Provider.get().incomingMessages) }

    /**
     * The return type is the FcmHandler interface, so callers never see FcmHandlerImpl directly.
     */
    fun get(): FcmHandler = instance.get()
}

internal object FcmServiceManager_Provider {
    private val instance = CoreScoped { FcmServiceManager(Context_Provider.get()) }

    fun get(): FcmServiceManager = instance.get()
}

internal object FcmTokenManager_Provider {
    private val instance = CoreScoped { FcmTokenManager() }

    fun get(): FcmTokenManager = instance.get()
}
