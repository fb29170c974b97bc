package ir.tapsell.mediation.utils.common

import com.jakewharton.rxrelay2.PublishRelay

/**
 * The relay kept under key; the first call for a key makes it and keeps it there.
 */
fun <T> fetchOrCreate(map: MutableMap<String, PublishRelay<T>>, key: String): PublishRelay<T> =
    map.getOrPut(key) { PublishRelay.create() }
