/*
 * Reads and writes CancelNotificationMessage as a JSON object with one required string field,
 * "id". fromJson gathers that field while scanning the object and builds the message after
 * endObject. toJson writes the same single field back.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelNotificationMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CancelNotificationMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(CancelNotificationMessage)"

  override fun fromJson(reader: JsonReader): CancelNotificationMessage? {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "id" and -1 for any other key, so extra keys are ignored rather
      // than rejected.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id throws here at once, while a missing id is detected only after the
          // whole object has been read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CancelNotificationMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CancelNotificationMessage?) {
    if (value_ == null) {
      // A null value is rejected here, so callers writing nullable messages must wrap the adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
