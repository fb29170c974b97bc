package ir.dorravo.notification.push

/**
 * The app's listener for notifications, set with MetrixNotification.setNotificationListener.
 */
interface MetrixNotificationListener {
    /**
     * A notification message arrived: called on the main thread once its notification is shown, or
     * at once for a message the SDK is not to show.
     */
    fun onNotificationReceived(notification: NotificationData)

    /**
     * The user tapped the notification; called on the main thread.
     */
    fun onNotificationClicked(notification: NotificationData) {}

    /**
     * The user tapped one of the notification's buttons; called on the main thread.
     */
    fun onNotificationButtonClicked(notification: NotificationData, button: NotificationButtonData) {}
}
