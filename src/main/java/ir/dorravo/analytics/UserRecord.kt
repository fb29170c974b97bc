/*
 * Three maps held for the process lifetime and guarded by the object's lock; every setter funnels
 * through update.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.UserAttributes

/**
 * The user's attributes as the app set them, kept while the app runs. Each change sends the whole
 * record upstream.
 */
internal object UserRecord {
    private val attributes = mutableMapOf<String, Any?>()
    private val customAttributes = mutableMapOf<String, Any?>()
    private val disabledChannels = mutableSetOf<MessageChannel>()

    fun set(name: String, value: Any?) = update { attributes[name] = value }

    fun setCustom(name: String, value: Any?) = update { customAttributes[name] = value }

    fun setChannelDisabled(channel: MessageChannel, disabled: Boolean) =
        update { if (disabled) disabledChannels += channel else disabledChannels -= channel }

    private fun update(change: () -> Unit) {
        val record = synchronized(this) {
            change()
            // The snapshot copies the nested map and set, so later changes cannot alter a record
            // already sent; a plain attribute named customAttributes or disabledChannels is
            // overwritten by these keys.
            attributes + mapOf("customAttributes" to customAttributes.toMap(), "disabledChannels" to disabledChannels.toList())
        }
        sendUpstream(UserAttributes(record))
    }
}
