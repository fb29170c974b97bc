/*
 * Wraps one private SharedPreferences file with a write buffer. Scalar puts go into dirtyValues
 * and emit on saveDebouncer. Stored lists and maps created here register as flushables and emit on
 * the same relay. Reads check dirtyValues first, so a value that was put but not yet flushed is
 * returned at once.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import io.reactivex.schedulers.Schedulers
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Key/value store over SharedPreferences. Values put here wait in dirtyValues, and the stored maps
 * keep their own changes, until a save signal has been quiet for SAVE_DELAY_MILLIS; then one
 * editor writes them all.
 */
class TapsellStorage(context: Context, @JvmField val moshi: TapsellMoshi) {
    @JvmField
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmField
    val dirtyValues: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * Serialized so that emits from several threads reach the debouncer one at a time, as the Rx
     * observer contract requires.
     */
    @JvmField
    val saveDebouncer: Relay<Boolean> = PublishRelay.create<Boolean>().toSerialized()

    private val flushables = CopyOnWriteArrayList<EditorFlushable>()

    val storeTimeMapAdapter: JsonAdapter<Map<String, Long>> by lazy {
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
    }

    init {
        // Each signal restarts the 500 ms wait, so a burst of puts leads to a single flush, 500 ms
        // after the last one.
        saveDebouncer
            .debounce(SAVE_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.from(cpuExecutor()))
            .subscribe({ flush() }, { Tlog.error(LogTag.T_UTILS, it) })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(name: String, valueClass: Class<T>): PersistedMap<T> {
        // The map is registered before it is returned, so its changes are included in every later
        // flush.
        val map = PersistedExpiringMap(this, name, valueClass, null)
        flushables += map
        return map as PersistedMap<T>
    }

    fun <T> createStoredList(name: String, valueClass: Class<T>): PersistedList<T> {
        val list = PersistedJsonList(this, name, valueClass)
        flushables += list
        return list
    }

    @Suppress("UNCHECKED_CAST")
    fun storedInt(key: String, default: Int): PersistedItem<Int> =
        IntPersistedItem(this, key, default) as PersistedItem<Int>

    /**
     * The safe cast falls back to the file when the pending value is missing or of another type.
     * For example, after put("k", 5), getBoolean("k", false) reads the file and ignores the 5.
     */
    fun getBoolean(key: String, default: Boolean): Boolean =
        dirtyValues[key] as? Boolean ?: sharedPreferences.getBoolean(key, default)

    fun getInt(key: String, default: Int): Int =
        dirtyValues[key] as? Int ?: sharedPreferences.getInt(key, default)

    fun getLong(key: String, default: Long): Long =
        dirtyValues[key] as? Long ?: sharedPreferences.getLong(key, default)

    fun getFloat(key: String, default: Float): Float =
        dirtyValues[key] as? Float ?: sharedPreferences.getFloat(key, default)

    fun getString(key: String, default: String?): String? =
        dirtyValues[key] as? String ?: sharedPreferences.getString(key, default)

    fun put(key: String, value: Boolean) = putValue(key, value)

    fun put(key: String, value: Int) = putValue(key, value)

    fun put(key: String, value: Long) = putValue(key, value)

    fun put(key: String, value: Float) = putValue(key, value)

    /**
     * A null value removes the key.
     */
    fun put(key: String, value: String?) = if (value == null) remove(key) else putValue(key, value)

    fun putString(key: String, value: String?) = put(key, value)

    /**
     * Removal goes to the file at once rather than through the buffer, and the pending value is
     * dropped too so a later flush does not write it back.
     */
    fun remove(key: String) {
        dirtyValues.remove(key)
        sharedPreferences.edit().remove(key).apply()
    }

    private fun putValue(key: String, value: Any) {
        dirtyValues[key] = value
        saveDebouncer.accept(true)
    }

    /**
     * A value put again while this runs stays pending for the next flush.
     */
    private fun flush() {
        val editor = sharedPreferences.edit()
        // A snapshot, so puts during the loop neither disturb the iteration nor get compared
        // against values that were never written.
        val written = HashMap(dirtyValues)
        for ((key, value) in written) {
            // A pending value of any other type is skipped.
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
            }
        }
        flushables.forEach { it.flushTo(editor) }
        // apply commits to memory now and writes to disk in the background, so the cpu thread does
        // not wait on I/O.
        editor.apply()
        // The two-argument remove drops a key only if it still holds the written value. For
        // example, with put("n", 1), then a flush starting, then put("n", 2), the 2 stays pending.
        written.forEach { (key, value) -> dirtyValues.remove(key, value) }
    }

    companion object {
        const val PREFERENCES_NAME = "tapsell_mediation_store"
        const val SAVE_DELAY_MILLIS = 500L
    }
}
