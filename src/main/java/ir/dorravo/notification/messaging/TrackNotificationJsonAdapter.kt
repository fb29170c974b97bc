/*
 * Moshi adapter that reads and writes a TrackNotification as a JSON object. Reading matches keys
 * by their position in a fixed options list and collects every value into locals. It then builds
 * the object through a constructor taking name, messageId and data, and assigns event, id,
 * signature, time and type afterwards. A bit mask records whether data was given, which picks the
 * plain constructor or a reflected defaults constructor that is looked up once and cached. Writing
 * always emits all eight keys, mapping name to "action" and messageId to "trackId".
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

class TrackNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<TrackNotification>() {
    /**
     * The order here fixes the index that selectName returns, so the numbered cases in fromJson
     * must stay in this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "trackId",
        "data",
        "event",
        "id",
        "signature",
        "time",
        "type"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Reads and writes string-to-string maps and may yield null for a JSON null.
     */
    private val nullableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "data")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "signature")
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "time")

    /**
     * Volatile so a constructor cached by one thread is visible to others; two threads racing only
     * means looking it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<TrackNotification>? = null

    override fun fromJson(reader: JsonReader): TrackNotification? {
        var action: String? = null
        var trackId: String? = null
        var data: Map<String, String>? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        // Separates a key sent as JSON null from a missing key: an explicit null overwrites the
        // object's signature, while a missing key keeps it.
        var setSignature = false
        var time: Time? = null
        var type: String? = null
        // One bit per defaultable constructor parameter, all set at the start, meaning "use the
        // default"; data is bit 2, value 4.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The JSON key "action" fills the name property; an explicit null throws a
                    // JsonDataException that names both.
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "action", reader)
                }
                1 -> {
                    trackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "trackId", reader)
                }
                2 -> {
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    // -1 and -5 gives -5, which clears bit 2 to record that data was supplied,
                    // even when its value was JSON null.
                    mask = mask and -5
                }
                3 -> {
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                }
                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                5 -> {
                    val nullableSignature = nullableStringAdapter.fromJson(reader)
                    signature = nullableSignature
                    setSignature = true
                }
                6 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }
                7 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown keys are consumed along with their whole value, so the reader stays
                    // aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // Mask -5 means data was present, so the plain constructor gets all three values; for
        // {"action":"a","trackId":"t"} the mask stays -1 and the reflected path is taken.
        val notification: TrackNotification = if (mask == -5) {
            TrackNotification(
                name = action ?: throw Util.missingProperty("name", "action", reader),
                messageId = trackId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data = data
            )
        } else {
            // Synthetic defaults constructor, looked up once and cached
            val localConstructor = constructorRef ?: run {
                // The parameter list matches Kotlin's defaults constructor: the three parameters,
                // then the int mask and the marker type.
                val ctor = TrackNotification::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
                ctor
            }
            // With mask -1 the null passed for data is ignored and the parameter's default is
            // used; the trailing null fills the marker slot.
            localConstructor.newInstance(
                action ?: throw Util.missingProperty("name", "action", reader),
                trackId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data,
                mask,
                null
            )
        }.apply {
            // A missing key leaves the value set when the object was built, so none of these five
            // keys is required.
            this.event = event ?: this.event
            this.id = id ?: this.id
            this.signature = if (setSignature) signature else this.signature
            this.time = time ?: this.time
            this.type = type ?: this.type
        }

        return notification
    }

    override fun toJson(writer: JsonWriter, value: TrackNotification?) {
        writer.run {
            // Only non-null values are accepted; callers wrap the adapter with nullSafe() to allow
            // null.
            if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            beginObject()
            name("action")
            stringAdapter.toJson(writer, value.name)
            name("trackId")
            stringAdapter.toJson(writer, value.messageId)
            name("data")
            nullableMapOfStringStringAdapter.toJson(writer, value.data)
            name("event")
            stringAdapter.toJson(writer, value.event)
            name("id")
            stringAdapter.toJson(writer, value.id)
            name("signature")
            nullableStringAdapter.toJson(writer, value.signature)
            name("time")
            timeAdapter.toJson(writer, value.time)
            name("type")
            stringAdapter.toJson(writer, value.type)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackNotification)"
    }
}
