/*
 * Turns a push's data object into a map from type code to a decoded JSON value, and writes such a
 * map back as an object. Each value becomes the maps, lists, strings, numbers, booleans or nulls
 * that Moshi's readJsonValue yields, whether the push carried it as text or inline.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer

/**
 * The envelope of the messages of one push, split by message type code: a JSON object whose keys
 * that are numbers are type codes, each holding its message's JSON (as text, the way a push's data
 * carries it, or as a JSON value). Other keys belong to the push and are skipped.
 */
internal class DownstreamParcel(val messages: Map<Int, Any?>) {
    class Adapter(val moshi: Moshi) : JsonAdapter<DownstreamParcel>() {
        private val valueAdapter = moshi.adapter(Any::class.java)

        override fun fromJson(reader: JsonReader): DownstreamParcel {
            val messages = mutableMapOf<Int, Any?>()
            reader.beginObject()
            while (reader.hasNext()) {
                // toIntOrNull maps a key such as "1" to 1 and a non-numeric key to null; a code
                // that appears twice keeps the later value.
                val type = reader.nextName().toIntOrNull()
                // A string value is parsed again as JSON of its own, so "{\"a\":1}" yields a map,
                // and text that is not valid JSON makes that nested read fail.
                if (type == null) reader.skipValue()
                else if (reader.peek() == JsonReader.Token.STRING) messages[type] = JsonReader.of(Buffer().writeUtf8(reader.nextString())).readJsonValue()
                else messages[type] = reader.readJsonValue()
            }
            reader.endObject()
            return DownstreamParcel(messages)
        }

        override fun toJson(writer: JsonWriter, value: DownstreamParcel?) {
            writer.beginObject()
            // A null parcel still writes an empty object. Each value goes through Moshi's Any
            // adapter, so a message that arrived as text is written back as a nested JSON value,
            // not as a string.
            value?.messages?.forEach { (type, message) ->
                writer.name(type.toString())
                valueAdapter.toJson(writer, message)
            }
            writer.endObject()
        }
    }
}
