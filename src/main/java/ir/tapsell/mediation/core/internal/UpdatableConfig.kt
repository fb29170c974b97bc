/*
 * A hook run after a config update, with a default implementation that does nothing.
 */
package ir.tapsell.mediation.core.internal

/**
 * What a config does after each update; by default nothing.
 */
interface UpdatableConfig {
    fun updateConfig()
}

class DefaultUpdatableConfig : UpdatableConfig {
    override fun updateConfig() {}
}
