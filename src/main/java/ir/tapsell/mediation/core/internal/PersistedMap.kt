/*
 * A string-keyed stored map whose put can also take a time to live, which may be null.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * A map kept in TapsellStorage. Changes are written out by the storage's next flush.
 */
interface PersistedMap<T> : MutableMap<String, T> {
    fun save()

    fun put(key: String, value: T, ttl: Time?): T?
}
