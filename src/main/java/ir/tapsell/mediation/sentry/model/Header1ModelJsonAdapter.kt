/*
 * Reads and writes the envelope header as a JSON object with three required string fields. Reading
 * fills local variables from keys in any order and then builds the model. Writing emits the keys
 * in a fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class Header1ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Header1Model>() {
    /**
     * selectName returns a key's index in this list, e.g. 1 for sent_at, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("event_id", "sent_at", "environment")
    /**
     * One string adapter is shared by all three fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "eventId")

    override fun fromJson(reader: JsonReader): Header1Model {
        var eventId: String? = null
        var sentAt: String? = null
        var environment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails at once; a duplicated key keeps its last
                // value.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                1 -> sentAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt", "sent_at", reader)
                2 -> environment = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("environment", "environment", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, after the whole object has been consumed.
        return Header1Model(
                eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
                sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sent_at", reader),
                environment = environment ?: throw Util.missingProperty("environment", "environment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Header1Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("sent_at")
        stringAdapter.toJson(writer, value.sentAt)
        writer.name("environment")
        stringAdapter.toJson(writer, value.environment)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Header1Model)"
}
