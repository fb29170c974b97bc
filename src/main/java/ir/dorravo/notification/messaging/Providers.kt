/*
 * Provides the registrar, built over the shared handler components, and the sender, built over the
 * courier that the core component supplies.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.notification.di.CoreScoped
import ir.dorravo.notification.di.coreComponent
import ir.dorravo.notification.messages.MessageHandlerComponents_Provider
import ir.dorravo.notification.messagingcore.MessageRegistrar
import ir.dorravo.notification.transport.MessageSender

internal object MessageRegistrar_Provider {
    private val instance = CoreScoped { MessageRegistrar(MessageHandlerComponents_Provider.get()) }

    fun get(): MessageRegistrar = instance.get()
}

internal object MessageSender_Provider {
    private val instance = CoreScoped { MessageSender(coreComponent().courier()) }

    fun get(): MessageSender = instance.get()
}
