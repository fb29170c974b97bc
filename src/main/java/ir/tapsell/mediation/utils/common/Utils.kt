package ir.tapsell.mediation.utils.common

import com.jakewharton.rxrelay2.ReplayRelay

/**
 * The map's relay for key, created (and kept) on first use. The relay records everything it is
 * given, so a later subscriber still hears it.
 */
fun <K> fetchOrCreate(map: MutableMap<K, ReplayRelay<String>>, key: K): ReplayRelay<String> =
    map.getOrPut(key) { ReplayRelay.create() }
