/*
 * Reads and writes the item header, an object whose only field, type, falls back to event when
 * absent. Reading keeps only the last type seen.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class Header2ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Header2Model>() {
    private val options = JsonReader.Options.of("type")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Header2Model {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null type throws, unlike a missing one.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent type keeps the constructor's default.
        return if (type == null) Header2Model() else Header2Model(type = type)
    }

    override fun toJson(writer: JsonWriter, value: Header2Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // type is always written, so the default appears in the output as well.
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Header2Model)"
}
