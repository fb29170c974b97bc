/*
 * Reads a FallbackAction from any JSON object by skipping every key in it, and writes a
 * FallbackAction back as an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FallbackActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FallbackAction>() {

    /**
     * The list is empty, so selectName returns -1 for every key and all keys fall into the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): FallbackAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FallbackAction()
    }

    override fun toJson(writer: JsonWriter, value: FallbackAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for FallbackAction and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FallbackAction").append(')')
    }
}
