/*
 * Converts InAppMessageAction to and from a JSON object with the keys id, close and action. The
 * Moshi instance supplies one delegate adapter per field type when the adapter is built. fromJson
 * walks the object key by key, matches each name against a prebuilt Options table and hands the
 * value to the matching delegate. toJson writes the same three keys in a fixed order using the
 * same delegates.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.actionsupport.Action

internal class InAppMessageActionJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageAction>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is id, 1 is close and 2 is
   * action.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "close", "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "closing")

  private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  public override fun toString(): String = "GeneratedJsonAdapter(InAppMessageAction)"

  public override fun fromJson(reader: JsonReader): InAppMessageAction {
    var id: String? = null
    var closing: Boolean? = null
    var action: Action? = null
    reader.beginObject()
    // If a key repeats, the last value wins, because each branch reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // A null result for close is rejected through Util.unexpectedNull rather than being
        // treated as false; only an absent key falls back to false below.
        1 -> closing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closing", "close", reader)
        2 -> action = nullableActionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped so that extra fields in the payload do not make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InAppMessageAction(
        id = id,
        closing = closing ?: false,
        action = action
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InAppMessageAction?) {
    // Null values are refused outright; callers that need to write null must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("close")
    booleanAdapter.toJson(writer, value_.closing)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
