/*
 * Wraps Moshi's own Double adapter. The whole-number test converts the value to Long and back, and
 * keeps the Long only if nothing was lost. For example, 2.5 becomes 2, and 2.0 is not 2.5, so 2.5
 * is kept. A value beyond the Long range is clamped when converted, fails the test, and stays a
 * Double.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads a number as a Double; for the boxed Double (wholeAsLong), a whole number as a Long. Moshi
 * reads every number of an untyped value (a Map<String, Any> such as a config) through the boxed
 * Double, so whole numbers stay Long there: 3 gives 3L, 0.5 gives 0.5, and 3.0 gives 3L as well. A
 * double field asks for the primitive double and keeps its Double.
 */
internal class DoubleJsonAdapter(
    private val delegate: JsonAdapter<Double>,
    private val wholeAsLong: Boolean
) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        val value = delegate.fromJson(reader) ?: return null
        if (!wholeAsLong) return value
        val whole = value.toLong()
        return if (whole.toDouble() == value) whole else value
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // A Long is written as an integer; anything else is cast to Double and written by the
        // delegate.
        if (value is Long) writer.value(value) else delegate.toJson(writer, value as Double?)
    }
}
