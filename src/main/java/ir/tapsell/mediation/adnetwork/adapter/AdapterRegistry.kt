/*
 * Collects, for one ad network, one adapter per ad type. A registry is built by for_ and then
 * chained withType calls, and getAdapters exposes the entries in insertion order.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.log.Tlog

class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    private val adapters: MutableMap<AdType, Adapter> = LinkedHashMap()
) {

    companion object {
        fun for_(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
    }

    /**
     * Stores the adapter only when its own type matches the key; a mismatch is logged and dropped.
     * A repeated type replaces the earlier adapter, and the method returns this for chaining.
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        if (type == adapter.type) {
            adapters[type] = adapter
        } else {
            Tlog.error(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER,
                "Provided adapter in registry does not have a valid type",
                "Expected" to type, "Provided" to adapter.type
            )
        }
        return this
    }

    fun getAdapters(): Map<AdType, Adapter> = adapters
}
