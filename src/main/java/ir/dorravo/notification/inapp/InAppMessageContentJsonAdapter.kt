/*
 * Converts InAppMessageContent to and from JSON. It covers the four constructor fields under their
 * snake_case keys, plus displayLocation and pageHeight under their property names. fromJson
 * gathers every value into nullable locals and builds the object from the constructor fields. It
 * then assigns the two body properties only if they were present, so absent keys leave the class
 * defaults CENTER_MODAL and 0. toJson writes all six keys in a fixed order, so the location and
 * height survive a write followed by a read.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.ui.CardAnimationHelper

internal class InAppMessageContentJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageContent>() {
  /**
   * Positions 0 to 5 map to the when branches in fromJson, so reordering this list requires
   * reordering those branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("url", "styles", "display_duration", "should_vertical_drag_dismiss",
          "displayLocation", "pageHeight")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

  private val nullableInAppMessageStyleAdapter: JsonAdapter<InAppMessageStyle?> =
      moshi.adapter(InAppMessageStyle::class.java, emptySet(), "style")

  /**
   * Uses the boxed Long type so that displayDuration can stay null when the payload gives no
   * duration.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "displayDuration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "dragToDismissEnabled")

  private val alignmentAdapter: JsonAdapter<CardAnimationHelper.Alignment> =
      moshi.adapter(CardAnimationHelper.Alignment::class.java, emptySet(), "displayLocation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pageHeight")

  public override fun toString(): String = "GeneratedJsonAdapter(InAppMessageContent)"

  public override fun fromJson(reader: JsonReader): InAppMessageContent {
    var url: String? = null
    var style: InAppMessageStyle? = null
    var displayDuration: Long? = null
    var dragToDismissEnabled: Boolean? = null
    var displayLocation: CardAnimationHelper.Alignment? = null
    var pageHeight: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> style = nullableInAppMessageStyleAdapter.fromJson(reader)
        2 -> displayDuration = nullableLongAdapter.fromJson(reader)
        // A null result for the drag flag is rejected; only an absent key falls back to false at
        // construction.
        3 -> dragToDismissEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "dragToDismissEnabled", "should_vertical_drag_dismiss", reader)
        // displayLocation and pageHeight also reject a null result, so only an absent key keeps
        // their class defaults.
        4 -> displayLocation = alignmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLocation",
            "displayLocation", reader)
        5 -> pageHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageHeight", "pageHeight",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor receives only the four JSON-declared fields, and the drag flag becomes false
    // when its key was missing.
    val result =
        InAppMessageContent(
        url = url,
        style = style,
        displayDuration = displayDuration ,
        dragToDismissEnabled = dragToDismissEnabled ?: false,
    )
    // The body properties are applied after construction because the constructor has no parameters
    // for them. For example, JSON with pageHeight 600 and no displayLocation yields pageHeight 600
    // with displayLocation still CENTER_MODAL.
    displayLocation?.let { result.displayLocation = it }
    pageHeight?.let { result.pageHeight = it }

    return result
  }

  public override fun toJson(writer: JsonWriter, value_: InAppMessageContent?) {
    // As in the other adapters, a null input throws; wrap the adapter with nullSafe() to allow
    // nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("styles")
    nullableInAppMessageStyleAdapter.toJson(writer, value_.style)
    writer.name("display_duration")
    nullableLongAdapter.toJson(writer, value_.displayDuration)
    writer.name("should_vertical_drag_dismiss")
    booleanAdapter.toJson(writer, value_.dragToDismissEnabled)
    writer.name("displayLocation")
    alignmentAdapter.toJson(writer, value_.displayLocation)
    writer.name("pageHeight")
    intAdapter.toJson(writer, value_.pageHeight)
    writer.endObject()
  }
}
