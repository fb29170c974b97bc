/*
 * Compares two Timestamps by each selector in turn, and the first unequal result decides.
 */
@file:JvmName("ComparisonsOutlineKt")
@file:JvmMultifileClass

package kotlin.comparisons

import com.google.firebase.Timestamp

public fun compareTimestamps(first: Timestamp, second: Timestamp, vararg selectors: (Timestamp) -> Comparable<*>?): Int =
    compareValuesBy(first, second, *selectors)

