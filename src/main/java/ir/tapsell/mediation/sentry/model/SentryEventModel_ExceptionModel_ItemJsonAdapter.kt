/*
 * Maps one exception entry, ExceptionModel.Item, to and from JSON. The string keys type, value and
 * module are optional. stacktrace must be present and non-null. Its nested object goes to the
 * Moshi adapter for StackTraceModel, so this adapter never deals with frames directly. fromJson
 * accepts keys in any order and builds the item after the closing brace, and toJson always writes
 * the four keys in a fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel

@Suppress("unused")
internal class SentryEventModel_ExceptionModel_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionModel.Item>() {
    private val options = JsonReader.Options.of("type", "value", "module", "stacktrace")
    /**
     * One string adapter serves all three string keys; each may be null or missing and then stays
     * null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    /**
     * Looked up once when this adapter is constructed and then reused on every call for the nested
     * stacktrace object.
     */
    private val stackTraceAdapter = moshi.adapter<ExceptionModel.Item.StackTraceModel>(ExceptionModel.Item.StackTraceModel::class.java,
            emptySet(), "stacktrace")

    override fun fromJson(reader: JsonReader): ExceptionModel.Item {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: ExceptionModel.Item.StackTraceModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = this.stringAdapter.fromJson(reader)
                1 -> value = this.stringAdapter.fromJson(reader)
                2 -> module = this.stringAdapter.fromJson(reader)
                // A "stacktrace": null value is rejected at once with unexpectedNull, which
                // reports the reader's path.
                3 -> stacktrace = this.stackTraceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stacktrace", "stacktrace", reader);
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An item without a stacktrace key, such as {"type":"E"}, throws missingProperty here,
        // even though its other fields were read.
        return ExceptionModel.Item(
                type = type,
                value = value,
                module = module,
                stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExceptionModel.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("value")
        // The parameter value is the whole item, while value.value is its string property written
        // under the "value" key.
        this.stringAdapter.toJson(writer, value.value)
        writer.name("module")
        this.stringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        this.stackTraceAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item)"
}
