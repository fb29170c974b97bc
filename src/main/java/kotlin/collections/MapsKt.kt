/*
 * Map helpers, each forwarding to a standard-library extension and returning a new map.
 */
@file:JvmName("MapsOutlineKt")
@file:JvmMultifileClass

package kotlin.collections

import java.util.Comparator
import java.util.LinkedHashMap
import java.util.SortedMap

/**
 * Throws NoSuchElementException for an absent key instead of returning null.
 */
public fun requireValue(map: Map<String, Any?>, key: String): Any? =
    map.getValue(key)

public fun minusId(map: LinkedHashMap<String, Any?>): Map<String, Any?> =
    map - "id"

public fun plusPair(map: LinkedHashMap<String, Any?>, pair: Pair<String, Any?>): Map<String, Any?> =
    map + pair

/**
 * Orders keys with comparator.
 */
public fun toSortedMapWith(map: LinkedHashMap<String, Any?>, comparator: Comparator<in String>): SortedMap<String, Any?> =
    map.toSortedMap(comparator)
