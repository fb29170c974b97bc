/*
 * Converts UserModel, a consent status plus two optional ids, between Kotlin and a three-key JSON
 * object, using one shared Moshi String adapter. fromJson gathers keys in any order and ignores
 * unknown ones. It checks only after endObject that consentStatus was present.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.UserModel

@Suppress("unused")
internal class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
    private val options = JsonReader.Options.of("consentStatus", "advertisingId", "androidId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "consentStatus")

    override fun fromJson(reader: JsonReader): UserModel {
        var consentStatus: String? = null
        var advertisingId: String? = null
        var androidId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // consentStatus is the one required key: JSON null fails at once with
                // unexpectedNull, and absence fails later with missingProperty.
                0 -> consentStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("consentStatus", "consentStatus", reader)
                // Both ids accept JSON null or absence, and a repeated key keeps its last value.
                1 -> advertisingId = stringAdapter.fromJson(reader)
                2 -> androidId = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"consentStatus":"x","extra":1} gives a model with both ids null, the extra key
        // having been skipped.
        return UserModel(
                consentStatus = consentStatus ?: throw Util.missingProperty("consentStatus", "consentStatus", reader),
                advertisingId = advertisingId,
                androidId = androidId
        )
    }

    /**
     * Null ids are handed to the writer, which leaves them out unless it serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: UserModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consentStatus")
        stringAdapter.toJson(writer, value.consentStatus)
        writer.name("advertisingId")
        stringAdapter.toJson(writer, value.advertisingId)
        writer.name("androidId")
        stringAdapter.toJson(writer, value.androidId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.UserModel)"
}
