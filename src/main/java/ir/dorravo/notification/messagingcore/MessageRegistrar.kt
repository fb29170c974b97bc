package ir.dorravo.notification.messagingcore

/**
 * Binds downstream message type codes to the handlers of those messages.
 */
internal class MessageRegistrar
