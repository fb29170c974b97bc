/*
 * Exception types that mark which part of notification handling failed. DuplicateNotificationError
 * builds its message text from the dropped message's id.
 */
package ir.dorravo.notification.push

class NotificationBuildException(message: String) : Exception(message)

class NotificationSoundException(message: String) : Exception(message)

class NotificationInteractionException(message: String) : Exception(message)

class AppInstallException(message: String) : Exception(message)

class DuplicateNotificationError(messageId: String) : Exception("Notification $messageId was already shown")
