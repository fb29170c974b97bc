package ir.tapsell.mediation.core.internal

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A config whose listeners hear of each update.
 */
interface UpdatableConfig {
    fun updateConfig()

    fun addUpdateListener(listener: () -> Unit)
}

class DefaultUpdatableConfig : UpdatableConfig {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    override fun updateConfig() {
        listeners.forEach { it() }
    }

    override fun addUpdateListener(listener: () -> Unit) {
        listeners += listener
    }
}
