package ir.dorravo.notification.transport

import ir.dorravo.internal.messaging.Courier

/**
 * Sends the notification module's upstream messages through the core's courier.
 */
internal class MessageSender(val courier: Courier)
