package ir.dorravo.notification.push

/**
 * The app's listener for notifications, set with MetrixNotification.setNotificationListener.
 */
interface MetrixNotificationListener
