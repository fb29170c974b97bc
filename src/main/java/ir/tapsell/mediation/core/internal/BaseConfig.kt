/*
 * Base for named configuration backed by a persisted key-value map, offering typed reads that fall
 * back to the caller's default when a key is missing or holds another type. Updates merge into the
 * stored map first, then notify the delegated UpdatableConfig, so anything it triggers sees the
 * new values.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import org.json.JSONArray

internal abstract class BaseConfig(
    configName: String,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi,
    private val config: PersistedMap<Any> = storage.createStoredMap(configName, Any::class.java),
    private val updatable: UpdatableConfig = DefaultUpdatableConfig()
) : UpdatableConfig by updatable {
    fun getAllConfig(): Map<String, Any> {
        return config.toMap()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return config[key] as? Boolean ?: defaultValue
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        // Only a stored Long is accepted; it is narrowed with toInt, e.g. 5L gives 5.
        return (config[key] as? Long ?: defaultValue.toLong()).toInt()
    }

    fun <T> getObjectList(key: String, type: Class<T>, defaultValue: List<T> = emptyList()): List<T> {
        return ((config[key] as? List<*>)?.let { list ->
            val jsonArray = JSONArray(list)
            val jsonString = jsonArray.toString()
            val listType = Types.newParameterizedType(List::class.java, type)
            val adapter: JsonAdapter<List<T>> = moshi.adapter(listType)
            runCatching { adapter.fromJson(jsonString) }.getOrNull()
        } ?: defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        return config[key] as? String ?: defaultValue
    }

    @Suppress("UNCHECKED_CAST")
    fun getStringList(key: String, defaultValue: List<String> = emptyList()): List<String> {
        return (config[key] as? List<String>) ?: defaultValue
    }

    fun getTime(key: String, defaultValue: Time): Time {
        // Stored times are millisecond Longs.
        return millis((config[key] as? Long ?: defaultValue.toMillis()))
    }

    fun updateConfig(newConfig: Map<String, Any>) {
        this.config.putAll(newConfig)
        updatable.updateConfig()
    }
}
