/*
 * Top-level collection helpers, compiled into the CollectionsOutlineKt facade, each forwarding one
 * call to a standard-library extension. None of them keeps state. addAll and sortWith change their
 * receiver and reversedView returns a live view. The other functions neither change their inputs
 * nor alias them.
 */
@file:JvmName("CollectionsOutlineKt")
@file:JvmMultifileClass

package kotlin.collections

import ir.tapsell.mediation.core.internal.PersistedList
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import okio.ByteString
import java.util.Comparator

/**
 * Copies into a new ArrayList in the same order, so later changes to either list leave the other
 * alone.
 */
public fun copyToMutableList(list: List<Any?>): MutableList<Any?> =
    list.toMutableList()

/**
 * Builds a LinkedHashSet, so [b, a, b] becomes {b, a}, keeping each element's first position.
 */
public fun copyToMutableSet(collection: Collection<Any?>): MutableSet<Any?> =
    collection.toMutableSet()

/**
 * The result keeps set's order, followed by the elements of other that set lacks.
 */
public fun unionOf(set: Set<Any?>, other: Set<Any?>): Set<Any?> =
    set union other

/**
 * Appends in place and drops the Boolean that tells whether anything was added.
 */
public fun addAllFromIterable(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

/**
 * When collection is a set, array elements that are already present are skipped.
 */
public fun addAllFromArray(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

/**
 * Stops at the first element that fails the predicate, and gives true for an empty collection.
 */
public fun allMatch(collection: Collection<Any?>, predicate: (Any?) -> Boolean): Boolean =
    collection.all(predicate)

/**
 * Index 0 of the view is list's last element, and writes through the view change list itself.
 */
public fun reversedView(list: ArrayList<Any?>): MutableList<Any?> =
    list.asReversed()

/**
 * list must be sorted ascending. Returns the index when found, otherwise -(insertion point) - 1,
 * e.g. -1 when element sorts before every entry.
 */
public fun binarySearchByteStrings(list: List<ByteString>, element: ByteString): Int =
    list.binarySearch(element)

/**
 * size must be positive. For example, five elements with size 2 give chunks of 2, 2 and 1.
 */
public fun chunkPersisted(list: PersistedList<*>, size: Int): List<List<Any?>> =
    list.chunked(size)

// Size of the iterable when it is a collection, otherwise 10
public fun sizeOrTen(iterable: Iterable<Any?>): Int =
    if (iterable is Collection<*>) iterable.size else 10

/**
 * Uses the set's own contains, so equality follows that set's rules.
 */
public fun setContains(set: Set<Any?>, element: Any?): Boolean =
    set.contains(element)

/**
 * Returns every element except the first; an empty iterable gives an empty list.
 */
public fun dropFirst(iterable: Iterable<Any?>): List<Any?> =
    iterable.drop(1)

/**
 * Returns every element except the last; an empty list gives an empty list.
 */
public fun dropLastOne(list: List<Any?>): List<Any?> =
    list.dropLast(1)

/**
 * Keeps the order of the remaining entries.
 */
public fun filterOutNulls(list: ArrayList<Any?>): List<Any> =
    list.filterNotNull()

/**
 * Throws NoSuchElementException when collection is empty.
 */
public fun firstOf(collection: Collection<Any?>): Any? =
    collection.first()

/**
 * Follows collection's order: [c, a, b] intersected with {a, c} gives {c, a}.
 */
public fun intersectInOrder(set: Set<Any?>, collection: Collection<Any?>): Set<Any?> =
    collection intersect set

// Each set bit of defaultsMask makes the matching argument take joinTo's default value;
// the truncation marker is always the default one.
public fun joinIterableTo(
    iterable: Iterable<Any?>,
    destination: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int
): Appendable =
    iterable.joinTo(
        destination,
        separator = if (defaultsMask and 2 != 0) ", " else separator!!,
        prefix = if (defaultsMask and 4 != 0) "" else prefix!!,
        postfix = if (defaultsMask and 8 != 0) "" else postfix!!,
        limit = if (defaultsMask and 16 != 0) -1 else 0,
        truncated = "...",
        transform = if (defaultsMask and 64 != 0) null else transform
    )

/**
 * An empty iterable gives "<>" and [1, 2] gives "<1, 2>".
 */
public fun joinInAngles(iterable: Iterable<Any?>): String =
    iterable.joinToString(", ", "<", ">", -1, "...", null)

// Each set bit of defaultsMask makes the matching argument take joinToString's default value;
// the truncation marker is always the default one.
public fun joinIterableToString(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int
): String =
    iterable.joinToString(
        separator = if (defaultsMask and 1 != 0) ", " else separator!!,
        prefix = if (defaultsMask and 2 != 0) "" else prefix!!,
        postfix = if (defaultsMask and 4 != 0) "" else postfix!!,
        limit = if (defaultsMask and 8 != 0) -1 else 0,
        truncated = "...",
        transform = if (defaultsMask and 32 != 0) null else transform
    )

/**
 * The result has the same size and order as collection.
 */
public fun mapCollection(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> =
    collection.map(transform)

/**
 * Returns null for an empty list.
 */
public fun <T : Comparable<T>> maxOfList(list: ArrayList<T>): T? =
    list.maxOrNull()

/**
 * Returns null for an empty list.
 */
public fun <T : Comparable<T>> minOfList(list: ArrayList<T>): T? =
    list.minOrNull()

/**
 * Removes only the first "value": [value, x, value] gives [x, value].
 */
public fun minusValue(iterable: Iterable<String>): List<String> =
    iterable - "value"

/**
 * Puts elements after the existing annotations in a new list.
 */
public fun plusAnnotations(annotations: Annotations, elements: Iterable<AnnotationDescriptor>): List<AnnotationDescriptor> =
    annotations + elements

/**
 * Sorts in place; the sort is stable, so equal elements keep their relative order.
 */
public fun sortListWith(list: ArrayList<Any?>, comparator: Comparator<in Any?>) {
    list.sortWith(comparator)
}

/**
 * Overflow wraps around instead of throwing.
 */
public fun sumInts(list: ArrayList<Int>): Int =
    list.sum()

/**
 * Returns at most three elements; a shorter list is copied whole.
 */
public fun takeThree(list: List<Any?>): List<Any?> =
    list.take(3)

/**
 * Unboxes each element into a primitive array of the same length.
 */
public fun floatListToArray(list: List<Float>): FloatArray =
    list.toFloatArray()

/**
 * Unboxes each element into a primitive array of the same length.
 */
public fun intListToArray(list: ArrayList<Int>): IntArray =
    list.toIntArray()
