/*
 * Reads and writes the JSON form of AppAction, which carries no fields, so any object parses to a
 * new AppAction and writing always emits an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppActionJsonAdapter(moshi: Moshi) : JsonAdapter<AppAction>() {
    /**
     * Holds no names, so selectName returns -1 for every key and each one is skipped along with
     * its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): AppAction {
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
        // Every key read above is discarded, so the result does not depend on the input.
        return AppAction()
    }

    override fun toJson(writer: JsonWriter, value_: AppAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AppAction").append(')')
    }
}
