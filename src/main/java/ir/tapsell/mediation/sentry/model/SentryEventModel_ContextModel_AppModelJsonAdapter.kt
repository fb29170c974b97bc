/*
 * Converts the app section of a context model between a JSON object and ContextModel.AppModel
 * using Moshi. fromJson reads the object key by key and puts each known value into a local
 * variable through one of three shared delegate adapters. It builds the model only after the
 * closing brace. toJson writes the six keys back in a fixed order with the same delegates. Every
 * property is optional, so a key that is absent or explicitly null leaves that property null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel

@Suppress("unused")
internal class SentryEventModel_ContextModel_AppModelJsonAdapter(moshi: Moshi) : JsonAdapter<ContextModel.AppModel>() {
    /**
     * selectName returns a key's position in this table, so the order must match the branches in
     * fromJson; for example "versionCode" is index 3 and is read by longAdapter.
     */
    private val options = JsonReader.Options.of("name", "packageName", "versionName", "versionCode", "minSdk",
            "targetSdk")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * javaObjectType gives the boxed Long class, so the property can hold a JSON null as Kotlin
     * null.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "versionCode")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "minSdk")
    override fun fromJson(reader: JsonReader): ContextModel.AppModel {
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        reader.beginObject()
        // Keys may come in any order, and if a key repeats, its later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = this.stringAdapter.fromJson(reader)
                1 -> packageName = this.stringAdapter.fromJson(reader)
                2 -> versionName = this.stringAdapter.fromJson(reader)
                3 -> versionCode = this.longAdapter.fromJson(reader)
                4 -> minSdk = this.intAdapter.fromJson(reader)
                5 -> targetSdk = this.intAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1; skipping both the name and its whole value,
                    // including nested arrays or objects, keeps the reader aligned for the next
                    // hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields an AppModel whose six properties are all null.
        return ContextModel.AppModel(
                name = name,
                packageName = packageName,
                versionName = versionName,
                versionCode = versionCode,
                minSdk = minSdk,
                targetSdk = targetSdk
        )
    }

    override fun toJson(writer: JsonWriter, value: ContextModel.AppModel?) {
        if (value == null) {
            // A null model is refused instead of being written as JSON null; callers that need
            // null output must use the nullSafe wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("packageName")
        this.stringAdapter.toJson(writer, value.packageName)
        writer.name("versionName")
        this.stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        this.longAdapter.toJson(writer, value.versionCode)
        writer.name("minSdk")
        this.intAdapter.toJson(writer, value.minSdk)
        writer.name("targetSdk")
        this.intAdapter.toJson(writer, value.targetSdk)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel.ContextModel.AppModel)"
}
