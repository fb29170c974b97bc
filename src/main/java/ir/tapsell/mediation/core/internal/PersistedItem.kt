/*
 * Lets a stored value be read and written directly, or through Kotlin's by delegation on a
 * property.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

/**
 * One value in TapsellStorage, usable as a property delegate.
 */
interface PersistedItem<T> {
    fun get(): T

    fun set(value: T)

    fun delete()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
}
