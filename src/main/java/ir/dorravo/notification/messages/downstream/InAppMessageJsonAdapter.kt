/*
 * Converts InAppMessage objects to and from JSON objects whose keys (track_id,
 * allow_multi_publish, preview and others) differ from the property names. fromJson matches each
 * key against options by index and reads its value with one of the per-type delegate adapters
 * built in the constructor. For each defaulted property it finds, it clears a bit in a mask. When
 * the object ends, a mask showing every defaulted property present leads to a plain constructor
 * call. Otherwise the defaults constructor is found once by reflection, cached in constructorRef
 * and given the mask, so absent properties take their declared defaults.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.notification.model.InAppMessageRedisplayStats
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

public class InAppMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessage>() {
  /**
   * The order of these names is what fromJson's when branches depend on: selectName returns 0 for
   * track_id through 11 for is_finished. The same index is the mask bit cleared and the
   * constructor parameter position, so reordering or inserting a name means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("track_id", "campaignId",
      "content", "delay_until", "delay", "tag", "preview", "allow_multi_publish",
      "redisplay_stats", "is_trigger_changed", "is_displayed_in_session", "is_finished")

  /**
   * Shared by track_id and campaignId; a null it returns is turned into an unexpectedNull error by
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val inAppMessageContentAdapter: JsonAdapter<InAppMessageContent> =
      moshi.adapter(InAppMessageContent::class.java, emptySet(), "content")

  /**
   * Shared by delay_until and tag; unlike the required strings, a null read here is stored as it
   * is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "delayUntil")

  // The @Millis qualifier is read back from this field by name.
  @field:Millis
  private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> =
      moshi.adapter(Time::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
      "nullableTimeAtMillisAdapter"), "delay")

  /**
   * Serves all five flags; each branch that uses it rejects a null result.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPreview")

  private val inAppMessageRedisplayStatsAdapter: JsonAdapter<InAppMessageRedisplayStats> =
      moshi.adapter(InAppMessageRedisplayStats::class.java, emptySet(), "redisplayStats")

  /**
   * Filled on the first parse that misses a defaulted key, so later ones skip
   * getDeclaredConstructor. Volatile so a reference stored by one thread is seen by others; two
   * threads racing may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<InAppMessage>? = null

  /**
   * 34 is the exact length: 21 characters for the prefix, 12 for InAppMessage and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("InAppMessage").append(')')
  }

  /**
   * Unknown keys are skipped. track_id, campaignId and content must be present and non-null. The
   * other nine keys may be absent, and then the constructor's defaults apply.
   */
  override fun fromJson(reader: JsonReader): InAppMessage? {
    var messageId: String? = null
    var campaignId: String? = null
    var content: InAppMessageContent? = null
    var delayUntil: String? = null
    var delay: Time? = null
    var tag: String? = null
    // These false values are only placeholders: when a key is absent, its mask bit stays set and
    // the constructor ignores the value passed.
    var isPreview: Boolean? = false
    var allowDuplicates: Boolean? = false
    var redisplayStats: InAppMessageRedisplayStats? = null
    var isTriggerChanged: Boolean? = false
    var isDisplayedInSession: Boolean? = false
    var isFinished: Boolean? = false
    // Minus one sets every bit, so every defaulted parameter starts as "use the default". Only the
    // branches for indices 3 to 11 clear bits, so bits 0–2 and 12 upward always stay set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and the whole value, nested objects included, are consumed so the next
          // hasNext starts at the following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          messageId = stringAdapter.fromJson(reader)
          if (messageId == null) {
            // A key present with a null value fails here; a key that is absent entirely is caught
            // only after the loop, by missingProperty.
            throw com.squareup.moshi.internal.Util.unexpectedNull("messageId", "track_id", reader)
          }
        }
        1 -> {
          campaignId = stringAdapter.fromJson(reader)
          if (campaignId == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("campaignId", "campaignId", reader)
          }
        }
        2 -> {
          content = inAppMessageContentAdapter.fromJson(reader)
          if (content == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("content", "content", reader)
          }
        }
        3 -> {
          delayUntil = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is null, so an explicit JSON null replaces the
          // property's default rather than falling back to it.
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          delay = nullableTimeAtMillisAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          tag = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          isPreview = booleanAdapter.fromJson(reader)
          if (isPreview == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("isPreview", "preview", reader)
          }
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          allowDuplicates = booleanAdapter.fromJson(reader)
          if (allowDuplicates == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("allowDuplicates",
                "allow_multi_publish", reader)
          }
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          // Same rule as the flags, written as an elvis throw: a present null is rejected before
          // the bit is cleared.
          redisplayStats = inAppMessageRedisplayStatsAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("redisplayStats", "redisplay_stats", reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          isTriggerChanged = booleanAdapter.fromJson(reader)
          if (isTriggerChanged == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("isTriggerChanged",
                "is_trigger_changed", reader)
          }
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          isDisplayedInSession = booleanAdapter.fromJson(reader)
          if (isDisplayedInSession == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("isDisplayedInSession",
                "is_displayed_in_session", reader)
          }
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          isFinished = booleanAdapter.fromJson(reader)
          if (isFinished == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("isFinished", "is_finished", reader)
          }
          mask = mask and (1 shl 11).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff007 has only bits 0–2 and 12–31 set, meaning bits 3 to 11 were all cleared by keys
    // that were read. If only delay is missing, bit 4 stays set, the mask is 0xfffff017 and the
    // reflective branch runs. On the direct path every flag and redisplayStats was read, so the
    // not-null assertions cannot fail.
    if (mask == 0xfffff007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InAppMessage(
          messageId = messageId ?: throw
              com.squareup.moshi.internal.Util.missingProperty("messageId", "track_id", reader),
          campaignId = campaignId ?: throw
              com.squareup.moshi.internal.Util.missingProperty("campaignId", "campaignId", reader),
          content = content ?: throw com.squareup.moshi.internal.Util.missingProperty("content",
              "content", reader),
          delayUntil = delayUntil,
          delay = delay,
          tag = tag,
          isPreview = isPreview!!,
          allowDuplicates = allowDuplicates!!,
          redisplayStats = redisplayStats ?: throw NullPointerException(
              "null cannot be cast to non-null type ir.dorravo.notification.model.InAppMessageRedisplayStats"),
          isTriggerChanged = isTriggerChanged!!,
          isDisplayedInSession = isDisplayedInSession!!,
          isFinished = isFinished!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with all values from the Json.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InAppMessage> = this.constructorRef ?:
          InAppMessage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, InAppMessageContent::class.java, String::class.java, Time::class.java,
          String::class.java, Boolean::class.java, Boolean::class.java,
          InAppMessageRedisplayStats::class.java, Boolean::class.java, Boolean::class.java,
          Boolean::class.java, ArrayList::class.java, Int::class.java,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).
              also { this.constructorRef = it }
      // Values go in the parameter order passed to getDeclaredConstructor, followed by the mask.
      // For each set bit, the constructor uses the default for that position whatever value is
      // passed, which is why unset placeholders are harmless.
      return localConstructor.newInstance(
          messageId ?: throw com.squareup.moshi.internal.Util.missingProperty("messageId", "track_id", reader),
          campaignId ?: throw com.squareup.moshi.internal.Util.missingProperty("campaignId", "campaignId", reader),
          content ?: throw com.squareup.moshi.internal.Util.missingProperty("content", "content", reader),
          delayUntil,
          delay,
          tag,
          isPreview,
          allowDuplicates,
          redisplayStats,
          isTriggerChanged,
          isDisplayedInSession,
          isFinished,
          null, // list parameter, always left to its default
          mask,
          null // Constructor's DefaultConstructorMarker
      )
    }
  }

  /**
   * Always writes all twelve keys in the same order and with the same names that options lists, so
   * the output parses back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: InAppMessage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("track_id")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("campaignId")
    stringAdapter.toJson(writer, value.campaignId)
    writer.name("content")
    inAppMessageContentAdapter.toJson(writer, value.content)
    writer.name("delay_until")
    nullableStringAdapter.toJson(writer, value.delayUntil)
    writer.name("delay")
    nullableTimeAtMillisAdapter.toJson(writer, value.delay)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("preview")
    booleanAdapter.toJson(writer, value.isPreview)
    writer.name("allow_multi_publish")
    booleanAdapter.toJson(writer, value.allowDuplicates)
    writer.name("redisplay_stats")
    inAppMessageRedisplayStatsAdapter.toJson(writer, value.redisplayStats)
    writer.name("is_trigger_changed")
    booleanAdapter.toJson(writer, value.isTriggerChanged)
    writer.name("is_displayed_in_session")
    booleanAdapter.toJson(writer, value.isDisplayedInSession)
    writer.name("is_finished")
    booleanAdapter.toJson(writer, value.isFinished)

    writer.endObject()
  }
}
