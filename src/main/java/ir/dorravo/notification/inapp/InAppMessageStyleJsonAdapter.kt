/*
 * Converts InAppMessageStyle to and from a JSON object with the keys remove_height_margin and
 * remove_width_margin. A single boxed Boolean adapter serves both keys, so each flag may be true,
 * false or null. fromJson keeps null for absent keys and skips unknown ones, and toJson writes
 * both keys in order.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InAppMessageStyleJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("remove_height_margin",
      "remove_width_margin")

  /**
   * This adapter is shared by both fields; the javaObjectType form accepts null as a legal value
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "removeHeightMargin")

  public override fun toString(): String = "GeneratedJsonAdapter(InAppMessageStyle)"

  public override fun fromJson(reader: JsonReader): InAppMessageStyle {
    var removeHeightMargin: Boolean? = null
    var removeWidthMargin: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> removeHeightMargin = nullableBooleanAdapter.fromJson(reader)
        1 -> removeWidthMargin = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent flags stay null here, and InAppMessageContent later reads a null flag as keeping the
    // margin.
    return InAppMessageStyle(
        removeHeightMargin = removeHeightMargin,
        removeWidthMargin = removeWidthMargin
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InAppMessageStyle?) {
    // A null input throws; wrap the adapter with nullSafe() to permit it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remove_height_margin")
    nullableBooleanAdapter.toJson(writer, value_.removeHeightMargin)
    writer.name("remove_width_margin")
    nullableBooleanAdapter.toJson(writer, value_.removeWidthMargin)
    writer.endObject()
  }
}
