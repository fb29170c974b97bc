@file:JvmName("ComparisonsKt")
@file:JvmMultifileClass

package kotlin.comparisons

import com.google.firebase.Timestamp
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberDescriptor

/**
 * Selectors run in order; the first unequal result decides, with nulls sorting first.
 */
public fun a(first: Timestamp, second: Timestamp, vararg selectors: (Timestamp) -> Comparable<*>?): Int =
    compareValuesBy(first, second, *selectors)

/**
 * On a tie, first is returned.
 */
public fun b(
    first: DeserializedMemberDescriptor.CoroutinesCompatibilityMode,
    second: DeserializedMemberDescriptor.CoroutinesCompatibilityMode
): Comparable<*> =
    maxOf(first, second)
