/*
 * Converts ExceptionModel, an object with the single key "values", to and from JSON. The list goes
 * through a Moshi adapter for List<ExceptionModel.Item>, which hands each element to the adapter
 * for Item, so this class handles only the outer object. values is required and must not be null.
 * An empty array is accepted and gives an empty list.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel

@Suppress("unused")
internal class SentryEventModel_ExceptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionModel>() {
    private val options = JsonReader.Options.of("values")
    /**
     * Types.newParameterizedType builds the List<Item> type at runtime, because List::class.java
     * alone has no element type and would not lead Moshi to the Item adapter.
     */
    private val listAdapter = moshi.adapter<List<ExceptionModel.Item>>(
            Types.newParameterizedType(List::class.java, ExceptionModel.Item::class.java), emptySet(),
            "values")
    override fun fromJson(reader: JsonReader): ExceptionModel {
        var values: List<ExceptionModel.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "values": null entry fails here with unexpectedNull rather than producing a
                // model without a list.
                0 -> values = this.listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("values", "values", reader);
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, for example in {}, missingProperty throws here.
        return ExceptionModel(
                values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value.values)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel)"
}
