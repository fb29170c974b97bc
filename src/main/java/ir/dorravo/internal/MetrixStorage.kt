/*
 * Wraps one private SharedPreferences file in typed accessors: single int, string and boolean
 * values, and named maps whose entries expire. The single-value accessors hold no copy and hit the
 * preferences on every call; the expiring map loads its whole JSON object once, keeps it in
 * memory, and rewrites the full object on every change.
 */
package ir.dorravo.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.utils.common.Time

/**
 * The SDK's persisted key/value store, on one SharedPreferences file.
 */
internal class MetrixStorage(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("ir.dorravo.storage", Context.MODE_PRIVATE)

    /**
     * A map stored under [name]; each entry expires [retention] after it was last put.
     */
    fun <T> createStoredMap(name: String, valueClass: Class<T>, adapter: JsonAdapter<T>, retention: Time): PersistedMap<T> =
        PersistedExpiringMap(preferences, name, adapter, retention)

    fun storedInt(key: String, default: Int) = StoredInt(preferences, key, default)

    fun storedString(key: String) = StoredString(preferences, key)

    fun storedBoolean(key: String, default: Boolean) = StoredBoolean(preferences, key, default)

    /**
     * Also reads a number that a config update wrote as text.
     */
    class StoredInt(private val preferences: SharedPreferences, private val key: String, private val default: Int) {
        // Worked example: a value stored as the text "42" reads as 42, the text "abc" reads as the
        // default, a stored int 7 reads as 7, and a missing key reads as the default through
        // getInt.
        fun get(): Int = (preferences.all[key] as? String)?.let { it.toIntOrNull() ?: default } ?: preferences.getInt(key, default)

        // apply updates the in-memory preferences at once and writes to disk in the background.
        fun set(value: Int) = preferences.edit().putInt(key, value).apply()
    }

    /**
     * Null when absent; setting null removes it.
     */
    class StoredString(private val preferences: SharedPreferences, private val key: String) {
        fun get(): String? = preferences.getString(key, null)

        fun set(value: String?) = preferences.edit().putString(key, value).apply()
    }

    class StoredBoolean(private val preferences: SharedPreferences, private val key: String, private val default: Boolean) {
        fun get(): Boolean = preferences.getBoolean(key, default)

        fun set(value: Boolean) = preferences.edit().putBoolean(key, value).apply()
    }
}

/**
 * Kept in the preferences as one JSON object: key -> {"value": ..., "expiresAt": epoch millis}.
 * An entry counts as absent from its deadline on, and is dropped at the next read or load.
 */
private class PersistedExpiringMap<T>(
    private val preferences: SharedPreferences,
    private val name: String,
    private val adapter: JsonAdapter<T>,
    private val retention: Time
) : PersistedMap<T> {
    private class Entry<T>(val value: T, val expiresAt: Long)

    private val entries: MutableMap<String, Entry<T>> by lazy { load() }

    @Synchronized
    override fun get(key: String): T? {
        val entry = entries[key] ?: return null
        // The deadline is exclusive: with a one-hour retention, an entry put at time t is returned
        // until t + 3,600,000 ms and is gone from that millisecond on.
        if (System.currentTimeMillis() < entry.expiresAt) return entry.value
        remove(key)
        return null
    }

    @Synchronized
    override fun put(key: String, value: T) {
        // Overwriting a key restarts its retention from now.
        entries[key] = Entry(value, System.currentTimeMillis() + retention.toMillis())
        save()
    }

    @Synchronized
    override fun remove(key: String) {
        // Saves only when the key was present, so removing an absent key writes nothing.
        if (entries.remove(key) != null) save()
    }

    private fun load(): MutableMap<String, Entry<T>> {
        val now = System.currentTimeMillis()
        val stored = preferences.getString(name, null)?.let { entriesAdapter.fromJson(it) } ?: emptyMap()
        val loaded = mutableMapOf<String, Entry<T>>()
        for ((key, entry) in stored) {
            // Untyped Moshi parses JSON numbers as Double, hence the Number cast before toLong.
            val expiresAt = (entry["expiresAt"] as Number).toLong()
            // Expired entries and values that decode to null are left out; they stay in the stored
            // JSON until the next save rewrites it.
            if (now < expiresAt) adapter.fromJsonValue(entry["value"])?.let { loaded[key] = Entry(it, expiresAt) }
        }
        return loaded
    }

    private fun save() {
        val json = entriesAdapter.toJson(entries.mapValues {
            // toJsonValue turns each value into plain maps, lists and primitives, so the one
            // untyped adapter can write the whole object.
            mapOf("value" to adapter.toJsonValue(it.value.value), "expiresAt" to it.value.expiresAt)
        })
        preferences.edit().putString(name, json).apply()
    }

    companion object {
        /**
         * One plain Moshi adapter shared by every map, reading and writing the outer JSON with
         * untyped inner objects.
         */
        private val entriesAdapter: JsonAdapter<Map<String, Map<String, Any?>>> = Moshi.Builder().build().adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java,
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            )
        )
    }
}
