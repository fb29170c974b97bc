/*
 * Reads and writes TagsModel, a flat JSON object of seven device and app tags, through Moshi.
 * fromJson collects each known key into a nullable local and skips unknown keys. It builds the
 * model after endObject, throwing missingProperty for a required key that never appeared. toJson
 * writes all seven keys in the same order as options, sharing one String and one Int adapter.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.sentry.model.SentryEventModel.TagsModel

@Suppress("unused")
internal class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
    /**
     * Position in this list must match the when branches.
     */
    private val options = JsonReader.Options.of("brand", "packageName", "platform", "targetSdk", "minSdk", "level",
            "osVersion")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "brand")
    /**
     * The boxed Integer type is requested so that this adapter also reads and writes JSON null,
     * which targetSdk and minSdk may hold; one instance serves both fields.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "targetSdk")

    /**
     * Optional keys stay null when absent: {"packageName":"a","platform":"b","level":"c"} yields
     * brand, targetSdk, minSdk and osVersion all null.
     */
    override fun fromJson(reader: JsonReader): TagsModel {
        var brand: String? = null
        var packageName: String? = null
        var platform: String? = null
        var targetSdk: Int? = null
        var minSdk: Int? = null
        var level: String? = null
        var osVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // brand treats JSON null and absence alike, leaving the local null in both cases.
                0 -> brand = stringAdapter.fromJson(reader)
                // packageName, platform and level are required; the others may be null or absent.
                1 -> packageName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("packageName", "packageName", reader)
                2 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                3 -> targetSdk = intAdapter.fromJson(reader)
                4 -> minSdk = intAdapter.fromJson(reader)
                5 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                6 -> osVersion = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TagsModel(
                brand = brand,
                packageName = packageName ?: throw Util.missingProperty("packageName", "packageName", reader),
                platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
                targetSdk = targetSdk,
                minSdk = minSdk,
                level = level ?: throw Util.missingProperty("level", "level", reader),
                osVersion = osVersion
        )
    }

    /**
     * Every key is written even when its value is null, with the null handed to the delegate
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: TagsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("targetSdk")
        intAdapter.toJson(writer, value.targetSdk)
        writer.name("minSdk")
        intAdapter.toJson(writer, value.minSdk)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.TagsModel)"
}
