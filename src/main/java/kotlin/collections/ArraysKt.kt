/*
 * Top-level array helpers, compiled together with the other parts named ArraysOutlineKt into one
 * Java facade class. Each helper forwards directly to a standard-library extension. The copy
 * helpers use copyInto, which copies source[startIndex, endIndex) and throws when the range is
 * invalid or the destination is too short. The join helpers follow joinTo's rules: without a
 * transform, each element is appended in its string form.
 */
@file:JvmName("ArraysOutlineKt")
@file:JvmMultifileClass

package kotlin.collections

import ir.dorravo.utils.ByteUtils.ByteFormatter

/**
 * For example, startIndex 2, endIndex 5 and destinationOffset 0 copy three bytes into
 * destination[0..2].
 */
public fun copyBytesInto(source: ByteArray, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun copyArrayInto(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset defaults to 0, so the copied range lands at the start of destination.
 */
public fun copyBytesToStart(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies all of source to index 0, so destination must be at least as long as source.
 */
public fun copyWholeArray(source: Array<Any?>, destination: Array<Any?>) {
    source.copyInto(destination)
}

/**
 * Sets every element to 0 in place.
 */
public fun zeroFill(ints: IntArray) {
    ints.fill(0)
}

/**
 * Compares with equals and returns the first matching index, or -1 when nothing matches. A null
 * element matches the first null entry.
 */
public fun indexOfClass(array: Array<Any?>, element: Class<*>?): Int =
    array.indexOf(element)

/**
 * Appends to destination with ", " between elements and no limit, so [1, 2] appends "<1, 2>".
 */
public fun joinInAnglesTo(array: Array<Any?>, destination: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    array.joinTo(destination, prefix = "<", postfix = ">", transform = transform)
}

// Each set bit of defaultsMask makes the matching argument take joinToString's default value;
// the truncation marker is always the default one.
public fun joinBytesToString(
    bytes: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ByteFormatter?,
    defaultsMask: Int
): String =
    bytes.joinToString(
        separator = if (defaultsMask and 1 != 0) ", " else separator!!,
        prefix = if (defaultsMask and 2 != 0) "" else prefix!!,
        postfix = if (defaultsMask and 4 != 0) "" else postfix!!,
        limit = if (defaultsMask and 8 != 0) -1 else 0,
        truncated = "...",
        transform = if (defaultsMask and 32 != 0) null else transform
    )

/**
 * Same bits as joinBytesToString: 1 separator, 2 prefix, 4 postfix, 8 limit, 32 transform. A cleared bit with a
 * null argument throws NullPointerException.
 */
public fun joinArrayToString(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int
): String =
    array.joinToString(
        separator = if (defaultsMask and 1 != 0) ", " else separator!!,
        prefix = if (defaultsMask and 2 != 0) "" else prefix!!,
        postfix = if (defaultsMask and 4 != 0) "" else postfix!!,
        limit = if (defaultsMask and 8 != 0) -1 else 0,
        truncated = "...",
        transform = if (defaultsMask and 32 != 0) null else transform
    )

