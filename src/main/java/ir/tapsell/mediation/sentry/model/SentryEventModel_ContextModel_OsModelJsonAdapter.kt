/*
 * Reads and writes ContextModel.OsModel as a four-key JSON object through Moshi. The name and
 * version strings and the rooted flag are optional and default to null. versionCode is required:
 * fromJson rejects it when the value is JSON null and when the key never appears, and toJson
 * always writes it. Unknown keys are skipped, and the model is built only after the whole object
 * has been read.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel

@Suppress("unused")
internal class SentryEventModel_ContextModel_OsModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContextModel.OsModel>() {
    private val options = JsonReader.Options.of("name", "version", "versionCode", "rooted")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Int::class.java is the primitive int class, unlike the boxed Int class the other adapters in
     * this package use, which matches the non-null versionCode.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "versionCode")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "rooted")
    override fun fromJson(reader: JsonReader): ContextModel.OsModel {
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = this.stringAdapter.fromJson(reader)
                1 -> version = this.stringAdapter.fromJson(reader)
                // For {"versionCode": null} this branch throws unexpectedNull with the reader's
                // path instead of storing null.
                2 -> versionCode = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("versionCode", "versionCode", reader);
                3 -> rooted = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"name":"x"} versionCode is still null when this line is reached, so missingProperty
        // throws and no OsModel is created.
        return ContextModel.OsModel(
                name = name,
                version = version,
                versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
                        reader),
                rooted = rooted
        )
    }

    override fun toJson(writer: JsonWriter, value: ContextModel.OsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        // rooted may be null; whether a null is written or dropped depends on the writer's
        // serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ContextModel.OsModel)"
}
