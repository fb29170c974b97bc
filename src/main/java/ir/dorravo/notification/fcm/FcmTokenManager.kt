package ir.dorravo.notification.fcm

/**
 * Fetches the push token and hands it on.
 */
internal class FcmTokenManager
