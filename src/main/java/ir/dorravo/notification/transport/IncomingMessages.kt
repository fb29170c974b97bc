package ir.dorravo.notification.transport

/**
 * Routes downstream messages to their handlers.
 */
internal class IncomingMessages
