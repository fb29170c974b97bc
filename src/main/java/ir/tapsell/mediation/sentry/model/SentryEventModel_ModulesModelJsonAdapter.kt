/*
 * Maps ModulesModel to a one-key JSON object and reads it back. The key is the same dotted name as
 * this file's package, and its value is the model's version string.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.ModulesModel

@Suppress("unused")
internal class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModulesModel>() {
    private val options = JsonReader.Options.of("ir.tapsell.mediation")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "version")

    /**
     * Any other keys are skipped, and the version key is required and non-null, so an empty object
     * fails with missingProperty and the key with JSON null fails with unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ModulesModel {
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "ir.tapsell.mediation", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModulesModel(
                version = version ?: throw Util.missingProperty("version", "ir.tapsell.mediation", reader)
        )
    }

    /**
     * Writes exactly one key, whose JSON name differs from the property name version.
     */
    override fun toJson(writer: JsonWriter, value: ModulesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ir.tapsell.mediation")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ModulesModel)"
}
