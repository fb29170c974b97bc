/*
 * A string-keyed store whose entries are read, written and removed one key at a time.
 */
package ir.dorravo.internal

/**
 * A map of string keys that outlives the process.
 */
internal interface PersistedMap<T> {
    operator fun get(key: String): T?

    fun put(key: String, value: T)

    fun remove(key: String)
}
