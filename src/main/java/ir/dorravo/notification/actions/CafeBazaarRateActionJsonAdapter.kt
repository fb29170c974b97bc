/*
 * Maps CafeBazaarRateAction to and from JSON as an object without fields: reading consumes and
 * drops every key, and writing emits just an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CafeBazaarRateActionJsonAdapter(moshi: Moshi) : JsonAdapter<CafeBazaarRateAction>() {
    /**
     * With an empty option set, every key read yields -1 and falls into the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): CafeBazaarRateAction {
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
        // Built with no arguments whatever keys the object held; for example {"a":1} parses to the
        // same result as {}.
        return CafeBazaarRateAction()
    }

    override fun toJson(writer: JsonWriter, value_: CafeBazaarRateAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CafeBazaarRateAction").append(')')
    }
}
