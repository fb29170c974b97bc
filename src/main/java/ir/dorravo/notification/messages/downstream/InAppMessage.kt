/*
 * Models an in-app message sent by the server, and InAppMessageFactory supplies a hand-written
 * Moshi adapter for it. Adapter.fromJson reads the whole JSON value as a map and picks out id,
 * campaignId, url, duration, the drag flag, alignment and redisplay stats. Every other field keeps
 * its default. toJson writes only id, campaignId, url and the redisplay stats, so tag, delay and
 * the session flags do not survive a round trip. Two messages are equal when their ids match.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.ui.CardAnimationHelper.Alignment
import ir.dorravo.notification.model.InAppMessageRedisplayStats
import ir.dorravo.notification.model.Trigger
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messaging.MessageAdapterProvider
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.io.IOException

/**
 * Message sent from server side to the sdk containing information
 * about an in-app message.
 */
@JsonClass(generateAdapter = true)
data class InAppMessage(
    @Json(name = "track_id") val messageId: String,
    @Json(name = "campaignId") val campaignId: String,
    @Json(name = "content") val content: InAppMessageContent,
    @Json(name = "delay_until") val delayUntil: String? = null,
    @Json(name = "delay") @Millis val delay: Time? = null,
    @Json(name = "tag") val tag: String? = null,
    @Json(name = "preview") val isPreview: Boolean = false,
    @Json(name = "allow_multi_publish") val allowDuplicates: Boolean = false,
    @Json(name = "redisplay_stats") var redisplayStats: InAppMessageRedisplayStats = InAppMessageRedisplayStats(),
    // Whether message's triggers have changed or not
    @Json(name = "is_trigger_changed") var isTriggerChanged: Boolean = false,
    // Indicates whether message has been displayed in the session or not
    @Json(name = "is_displayed_in_session") var isDisplayedInSession: Boolean = false,
    // Indicates whether message is finished all of its tries and re-displays or not
    @Json(name = "is_finished") var isFinished: Boolean = false,
    @Transient val triggers: ArrayList<ArrayList<Trigger>>? = null
) {

    // Equals method is overridden to return true if message ids are same
    override fun equals(other: Any?): Boolean {
        return other is InAppMessage && messageId == other.messageId
    }

    /**
     * Hashes only messageId to match equals, so sets and maps treat two messages with the same id
     * as one, even if their flags differ.
     */
    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    class InAppMessageFactory(messageType: Int) : MessageAdapterProvider<InAppMessage>(
        messageType,
        { moshi -> Adapter(moshi) }
    )

    class Adapter(val moshi: Moshi): JsonAdapter<InAppMessage>()  {
        // nonNull makes writing a null string throw, which matters in toJson because it reads
        // fields through safe calls on a possibly null message.
        val stringAdapter = moshi.adapter(String::class.java).nonNull()

        override fun fromJson(reader: JsonReader): InAppMessage? {
            try {
                // Reads the value into plain maps, lists, strings, numbers and booleans; a JSON
                // null becomes an empty map, which then fails at the id cast.
                val value = reader.readJsonValue() ?: emptyMap<String, Any?>()
                // A top-level array or primitive is logged and yields null instead of throwing.
                if(value !is Map<*, *>) {
                    Mlog.error("InApp", "Invalid message type received in inAppMessage, is not Map", "Message Data Class" to (value.javaClass.simpleName));
                    return null;
                }
                val data = value as Map<String, Any?>

                // These casts throw a runtime exception when a key is missing or has the wrong
                // type; only IOException is wrapped below.
                val id = data["id"] as String;
                val campaignId = data["campaignId"] as String;
                val url = data["url"] as String;
                // Moshi reads JSON numbers as Double, so duration is truncated to Long: 1500.9
                // becomes 1500.
                val durationArg = data["duration"] as Double?
                val duration = if (durationArg != null) durationArg.toLong() else null;
                val isDraggable = data["should_vertical_drag_dismiss"] as Boolean? ?: false;

                val messageContent = InAppMessageContent(url, displayDuration = duration, dragToDismissEnabled = isDraggable);
                val alignment = data["alignment"] as String?
                if(alignment != null)
                   // Each known alignment string maps to a banner, modal or full-screen position,
                   // and any other text throws; an absent key leaves the content's default.
                   messageContent.displayLocation = when (alignment) {
                        "FULL_SCREEN" -> Alignment.FULL_SCREEN
                        "TOP" -> Alignment.TOP_BANNER
                        "BOTTOM" -> Alignment.BOTTOM_BANNER
                        "CENTER" -> Alignment.CENTER_MODAL
                        else -> throw RuntimeException("wrong alignment value")
                    }

                val message = InAppMessage(
                    messageId = id,
                    campaignId = campaignId,
                    content = messageContent
                );

                val redisplay = InAppMessageRedisplayStats();
                val redisplayData = data["redisplayStats"]
                if(redisplayData is Map<*, *>) {
                    val redisplayStats = redisplayData as Map<String, Any?>
                    // limit and delay are expected as strings, matching what toJson writes, so "3"
                    // becomes 3, while a numeric JSON value fails the cast.
                    val limit = (redisplayStats["limit"] as String).toInt();
                    val delayTime = (redisplayStats["delay"] as String).toLong();
                    redisplay.limit = limit
                    redisplay.delay = delayTime
                }

                // Assigned after construction because the constructor call above passes only the
                // id, campaign and content.
                message.redisplayStats = redisplay;
                return message;
            } catch (ex: IOException) {
                throw InAppMessageParseException("Error parsing inAppMessage", ex);
            }
        }

        override fun toJson(writer: JsonWriter, message: InAppMessage?) {
            writer.run {
                beginObject()
                // A null message makes this first write throw, since stringAdapter rejects null.
                name("id"); stringAdapter.toJson(writer, message?.messageId);
                name("campaignId"); stringAdapter.toJson(writer, message?.campaignId);
                name("url"); stringAdapter.toJson(writer, message?.content?.url);
                if(message != null) {
                    val redisplayStats = message.redisplayStats;
                    val writeString = { value: String -> stringAdapter.toJson(writer, value) }

                    // Numbers are written as strings, so limit 3 and delay 5000 become "3" and
                    // "5000", which fromJson parses back with toInt and toLong.
                    name("redisplayStats");
                    beginObject();
                    name("limit")
                    writeString("${redisplayStats.limit}")
                    name("delay")
                    writeString("${redisplayStats.delay}")

                    endObject()
                }

                endObject()
            }
        }
    }

    /**
     * Wraps only I/O errors raised while reading the JSON value; cast and alignment failures
     * surface as their own runtime exceptions.
     */
    class InAppMessageParseException(message: String, cause: Throwable) : Exception(message, cause) {

    }
}
