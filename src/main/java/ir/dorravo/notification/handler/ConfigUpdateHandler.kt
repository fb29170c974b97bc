/*
 * Turns an UpdateConfigMessage into ConfigStore changes. Each update becomes a type 0 change that
 * is recorded in pendingValues and pushed to the relay. Each removal becomes a type 1 change.
 */
package ir.dorravo.notification.handler

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.core.ConfigStore
import ir.dorravo.notification.messages.downstream.UpdateConfigMessage

internal class ConfigUpdateHandler(val components: MessageHandlerComponents) : (UpdateConfigMessage) -> Unit {
    override fun invoke(msg: UpdateConfigMessage) {
        Mlog.debug(
            "Config", "Handling config update message",
            "Updates" to msg.updateValues.size,
            "Removes" to msg.removeValues.size
        )

        val store = components.configStore

        for ((key, value) in msg.updateValues) {
            val change = ConfigStore.ConfigChange(0, key, value)

            store.pendingValues[key] = change
            store.relay.accept(change)
        }

        for (key in msg.removeValues) {
            // Removals are only pushed to the relay; any entry already pending for the key stays
            // in pendingValues.
            store.relay.accept(ConfigStore.ConfigChange(1, key, null))
        }
    }
}
