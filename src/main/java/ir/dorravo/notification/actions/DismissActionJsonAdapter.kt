/*
 * Serializes DismissAction as an empty JSON object and parses any object into a new DismissAction,
 * reading and discarding each key and value between the braces.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DismissActionJsonAdapter(moshi: Moshi) : JsonAdapter<DismissAction>() {
    /**
     * No names are registered, so every key maps to -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): DismissAction {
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
        return DismissAction()
    }

    override fun toJson(writer: JsonWriter, value_: DismissAction?) {
        // Writing a null value throws rather than emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DismissAction").append(')')
    }
}
