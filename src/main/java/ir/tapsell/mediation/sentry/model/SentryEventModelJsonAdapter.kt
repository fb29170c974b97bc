/*
 * Reads and writes the event item with Moshi, handing each nested object to its own adapter from
 * the same Moshi instance. Reading collects the nine fields by key in any order, then checks that
 * every required one was seen. Writing emits them in a fixed order. Nested adapters are looked up
 * once at construction, so a type Moshi cannot adapt fails when this adapter is built.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SentryEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel>() {
    /**
     * Position in this list must match the when branches.
     */
    private val options = JsonReader.Options.of("platform", "level", "release", "tags", "message", "modules",
            "contexts", "extra", "exception")
    /**
     * Shared by platform, level, release and message.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "platform")
    private val tagsModelAdapter = moshi.adapter<SentryEventModel.TagsModel>(SentryEventModel.TagsModel::class.java, emptySet(), "tags")
    private val modulesModelAdapter = moshi.adapter<SentryEventModel.ModulesModel>(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")
    private val contextModelAdapter = moshi.adapter<SentryEventModel.ContextModel>(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")
    /**
     * Types.newParameterizedType builds the Map<String, String> type, because a class literal
     * cannot carry type arguments.
     */
    private val mapOfStringStringAdapter = moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "extra")
    /**
     * exception is the one optional field: absent or null gives null.
     */
    private val nullableExceptionModelAdapter = moshi.adapter<SentryEventModel.ExceptionModel>(SentryEventModel.ExceptionModel::class.java,
            emptySet(), "exception")

    override fun fromJson(reader: JsonReader): SentryEventModel {
        // Locals start null, so a key never seen can be told apart from one that was read.
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, String>? = null
        var exception: SentryEventModel.ExceptionModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, a body with level, then an unknown key, then platform goes through
            // branches 1, -1 and 0.
            when (reader.selectName(options)) {
                // An explicit null for a required field throws at once, naming both the property
                // and its JSON key.
                0 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                1 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                2 -> release = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("release", "release", reader)
                3 -> tags = tagsModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                4 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                5 -> modules = modulesModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modules", "modules", reader)
                6 -> contexts = contextModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contexts", "contexts", reader)
                7 -> extra = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "extra", reader)
                8 -> exception = nullableExceptionModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown fields are consumed and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for the
        // caller.
        reader.endObject()
        // Every required field is checked only here, after endObject; exception passes through as
        // read.
        return SentryEventModel(
                platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
                level = level ?: throw Util.missingProperty("level", "level", reader),
                release = release ?: throw Util.missingProperty("release", "release", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                modules = modules ?: throw Util.missingProperty("modules", "modules", reader),
                contexts = contexts ?: throw Util.missingProperty("contexts", "contexts", reader),
                extra = extra ?: throw Util.missingProperty("extra", "extra", reader),
                exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the model's declaration order, which is also the order of options.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("release")
        stringAdapter.toJson(writer, value.release)
        writer.name("tags")
        tagsModelAdapter.toJson(writer, value.tags)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("modules")
        modulesModelAdapter.toJson(writer, value.modules)
        writer.name("contexts")
        contextModelAdapter.toJson(writer, value.contexts)
        writer.name("extra")
        mapOfStringStringAdapter.toJson(writer, value.extra)
        // With a null exception, a writer that does not serialize nulls drops this name together
        // with the null value.
        writer.name("exception")
        nullableExceptionModelAdapter.toJson(writer, value.exception)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SentryEventModel)"
}
