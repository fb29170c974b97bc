/*
 * Three lazy initializers for a PersistedExpiringMap. One builds a Moshi adapter for String-keyed
 * maps of the map's value class. One parses the JSON stored under the map's key through that
 * adapter, so it needs the adapter first. One parses the deadlines stored under the key plus
 * "_expire". A missing entry gives an empty LinkedHashMap.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * The lazy parts of a PersistedExpiringMap: its JSON adapter, its values and its deadlines, the
 * last two read from what the storage last flushed under the map's key.
 */
internal class ExpiringMapAdapterProvider(
    private val storage: TapsellStorage,
    private val map: PersistedExpiringMap
) : () -> JsonAdapter<Map<String, Any?>> {
    override fun invoke(): JsonAdapter<Map<String, Any?>> =
        storage.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, map.valueClass))
}

internal class ExpiringMapValuesProvider(
    private val storage: TapsellStorage,
    private val map: PersistedExpiringMap
) : () -> MutableMap<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): MutableMap<String, Any?> {
        val json = storage.sharedPreferences.getString(map.key, null) ?: return LinkedHashMap()
        // orEmpty covers JSON that parses to null. The copy keeps insertion order and can be
        // changed.
        return LinkedHashMap((map.adapter.value as JsonAdapter<Map<String, Any?>>).fromJson(json).orEmpty())
    }
}

internal class ExpiringMapExpiryProvider(
    private val storage: TapsellStorage,
    private val map: PersistedExpiringMap
) : () -> MutableMap<String, Long> {
    override fun invoke(): MutableMap<String, Long> {
        val json = storage.sharedPreferences.getString(map.key + "_expire", null) ?: return LinkedHashMap()
        return LinkedHashMap(storage.storeTimeMapAdapter.fromJson(json).orEmpty())
    }
}
