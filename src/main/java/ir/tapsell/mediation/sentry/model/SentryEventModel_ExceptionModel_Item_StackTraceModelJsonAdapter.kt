/*
 * Converts ExceptionModel.Item.StackTraceModel, a JSON object holding one "frames" array, to and
 * from the model through Moshi. Frame elements go to whatever adapter Moshi provides for
 * FrameModel, reached through a parameterized List type. frames is required: a JSON null and a
 * missing key each raise a JsonDataException. An empty array gives an empty list.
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
internal class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ExceptionModel.Item.StackTraceModel>() {
    private val options = JsonReader.Options.of("frames")
    /**
     * The List type carries FrameModel as its element type, so Moshi returns a collection adapter
     * that reads and writes each array element as a FrameModel.
     */
    private val listAdapter = moshi.adapter<List<ExceptionModel.Item.StackTraceModel.FrameModel>>(Types.newParameterizedType(List::class.java, ExceptionModel.Item.StackTraceModel.FrameModel::class.java), emptySet(), "frames")
    override fun fromJson(reader: JsonReader): ExceptionModel.Item.StackTraceModel {
        var frames: List<ExceptionModel.Item.StackTraceModel.FrameModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"frames": null} stops here with unexpectedNull; a later duplicate "frames" key
                // would overwrite an earlier list.
                0 -> frames = this.listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frames", "frames", reader);
                -1 -> {
                    reader.skipName()
                    // Unknown keys beside frames are skipped with their values and are not kept in
                    // the model.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} reaches this point with frames still null, so missingProperty throws instead of
        // building a model without frames.
        return ExceptionModel.Item.StackTraceModel(
                frames = frames ?: throw Util.missingProperty("frames", "frames", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExceptionModel.Item.StackTraceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        // The frames list is non-null in the model, so this always writes an array, which is empty
        // when there are no frames.
        listAdapter.toJson(writer, value.frames)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel)"
}
