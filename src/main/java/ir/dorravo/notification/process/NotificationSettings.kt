/*
 * Keeps two stored boolean flags behind a property and a getter and setter pair, reading and
 * writing storage on every access rather than caching the values. The listener is a volatile
 * field, so a value set on one thread is seen on others.
 */
package ir.dorravo.notification.process

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.push.MetrixNotificationListener

/**
 * The app's choices for notifications. Both switches are stored and start on; the listener lasts
 * only as long as the process.
 */
internal class NotificationSettings(storage: MetrixStorage) {
    private val enabled = storage.storedBoolean("notification_enabled", true)
    private val customSoundEnabled = storage.storedBoolean("notification_custom_sound_enabled", true)

    @Volatile
    var notificationListener: MetrixNotificationListener? = null

    var notificationsEnabled: Boolean
        get() = enabled.get()
        set(value) = enabled.set(value)

    fun setCustomSoundEnabled(enable: Boolean) = customSoundEnabled.set(enable)

    fun isCustomSoundEnabled(): Boolean = customSoundEnabled.get()
}
