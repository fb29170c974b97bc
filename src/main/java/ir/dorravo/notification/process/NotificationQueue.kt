package ir.dorravo.notification.process

/**
 * The scheduled notification messages, kept by wrapper id.
 */
internal class NotificationQueue
