/*
 * Converts between JSON objects and UrlAction by reading and writing only the url key. Every other
 * key is skipped, including those IntentActionJsonAdapter reads, so the result's IntentAction
 * fields keep the values its no-argument superclass constructor gives.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UrlActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "url"
    )

    override fun fromJson(reader: JsonReader): UrlAction {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent url and a null url both leave url null, and construction still
                // succeeds in either case.
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlAction(
            url
        )
    }

    override fun toJson(writer: JsonWriter, value: UrlAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * 31 is the exact length of the result: 21 for the prefix, 9 for UrlAction and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UrlAction").append(')')
    }
}
