/*
 * Defines an exception that carries only a message, for failures raised by the notification code.
 */
package ir.dorravo.notification.internal

class NotificationException(message: String) : Exception(message)
