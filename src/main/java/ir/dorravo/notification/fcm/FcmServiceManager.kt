package ir.dorravo.notification.fcm

/**
 * Knows whether the push service is present on the device.
 */
internal class FcmServiceManager
