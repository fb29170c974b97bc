/*
 * Declares a list kept in storage and its JSON-backed implementation. Every change marks the list
 * dirty and signals the storage's save debouncer. When the storage flushes, flushTo serializes the
 * whole list as one string, and only if something changed since the last flush.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A list kept in TapsellStorage. Changes are written out by the storage's next flush.
 */
interface PersistedList<T> : MutableList<T> {
    fun save()
}

/**
 * Kept as one JSON array under key, read on first use. The values are a copy-on-write list, as
 * they are added to and removed from on several threads.
 */
internal class PersistedJsonList<T>(
    private val storage: TapsellStorage,
    private val key: String,
    private val valueClass: Class<T>
) : AbstractMutableList<T>(), PersistedList<T>, EditorFlushable {
    /**
     * Volatile because save runs on the thread that changes the list, while flushTo runs on the
     * thread the storage flushes on.
     */
    @Volatile
    private var dirty = false

    private val adapter: JsonAdapter<List<T>> by lazy {
        storage.moshi.adapter(Types.newParameterizedType(List::class.java, valueClass))
    }

    private val values: MutableList<T> by lazy {
        // A missing key, or JSON that parses to null, starts the list empty.
        CopyOnWriteArrayList(storage.sharedPreferences.getString(key, null)?.let { adapter.fromJson(it) }.orEmpty())
    }

    override val size: Int
        get() = values.size

    override fun get(index: Int): T = values[index]

    override fun set(index: Int, element: T): T = values.set(index, element).also { save() }

    override fun add(index: Int, element: T) {
        values.add(index, element)
        save()
    }

    override fun removeAt(index: Int): T = values.removeAt(index).also { save() }

    /**
     * Finds and removes in one step, so removals on two threads never take each other's element.
     */
    override fun remove(element: T): Boolean = values.remove(element).also { if (it) save() }

    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    override fun flushTo(editor: SharedPreferences.Editor) {
        if (dirty) {
            // The flag is cleared before the list is serialized, so a change made during the write
            // sets it again and is written by the next flush.
            dirty = false
            editor.putString(key, adapter.toJson(values))
        }
    }
}
