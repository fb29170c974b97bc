/*
 * Converts a stack-frame FrameModel to and from a JSON object with Moshi. fromJson walks the
 * object's keys once, matching each against options by index, and holds every value in a nullable
 * local. It builds the FrameModel only after endObject, when a required key that never appeared is
 * reported. toJson always writes all five keys in a fixed order, reusing the three delegate
 * adapters built once in the constructor.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel

@Suppress("unused")
internal class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<FrameModel>() {
    /**
     * Position in this list must match the when branches. inApp is written as in_app.
     */
    private val options = JsonReader.Options.of("filename", "module", "in_app", "function", "lineno")
    /**
     * The name passed to each moshi.adapter call only labels lookup errors; this one String
     * adapter serves filename, module and function alike.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "filename")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "inApp")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "lineno")

    /**
     * A key that appears twice keeps its last value: {"lineno":3,"lineno":7} gives lineno 7.
     */
    override fun fromJson(reader: JsonReader): FrameModel {
        var filename: String? = null
        var module: String? = null
        var inApp: Boolean? = null
        var function: String? = null
        var lineno: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key it does not know, and
            // in that case leaves the name unconsumed.
            when (reader.selectName(options)) {
                // filename is the one optional field.
                0 -> filename = stringAdapter.fromJson(reader)
                // For module, a key present with JSON null throws unexpectedNull at once, while a
                // key that never appears is caught later by missingProperty when the model is
                // built.
                1 -> module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module", "module", reader)
                2 -> inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp", "in_app", reader)
                3 -> function = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("function", "function", reader)
                4 -> lineno = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineno", "lineno", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FrameModel(
                filename = filename,
                module = module ?: throw Util.missingProperty("module", "module", reader),
                inApp = inApp ?: throw Util.missingProperty("inApp", "in_app", reader),
                function = function ?: throw Util.missingProperty("function", "function", reader),
                lineno = lineno ?: throw Util.missingProperty("lineno", "lineno", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FrameModel?) {
        if (value == null) {
            // A null FrameModel is refused outright rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("in_app")
        booleanAdapter.toJson(writer, value.inApp)
        writer.name("function")
        stringAdapter.toJson(writer, value.function)
        writer.name("lineno")
        intAdapter.toJson(writer, value.lineno)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel)"
}
