/*
 * Moshi adapter that converts TrackInApp to and from JSON. It covers the constructor properties
 * action, campaignId and data, plus the event, id, signature, time and type properties inherited
 * from SystemEvent. fromJson collects every known key into locals, then builds the object through
 * either the primary constructor or the cached default-arguments constructor, depending on whether
 * "data" was present. It assigns the inherited properties afterwards, because they are not
 * constructor parameters. toJson writes all eight keys in the order of the options table.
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

class TrackInAppJsonAdapter(moshi: Moshi) : JsonAdapter<TrackInApp>() {

    @Volatile
    private var constructorRef: Constructor<TrackInApp>? = null

    /**
     * The positions here are the indices selectName returns, and the when branches below match on
     * them. Adding or reordering a name means changing those branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("action", "campaignId", "data", "event", "id", "signature", "time", "type")

    /**
     * One adapter serves every non-null string key: action, campaignId, event, id and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), ("name"))

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), ("data"))

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), ("signature"))

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), ("time"))

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackInApp)"
    }

    override fun fromJson(reader: JsonReader): TrackInApp? {
        // Each local stays null until its key is read. An explicit JSON null for a non-nullable
        // key throws on the spot, so a null after the loop means the key was absent.
        var action: String? = null
        var campaignId: String? = null
        var data: Map<String, String>? = null
        var event: String? = null
        var id: String? = null
        // signature may legitimately be null, so this flag is what tells a key sent as null apart
        // from a key not sent at all.
        var shouldAssignSignature = false
        var signature: String? = null
        var time: Time? = null
        var type: String? = null

        reader.beginObject()

        // Only bit 2, for data, is ever cleared. Name and campaignId have no defaults, so their
        // bits stay set and are not consulted.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The JSON key "action" fills the Kotlin property name, which is why the error
                    // reports both names.
                    action = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name",
                            "action",
                            reader))
                }
                1 -> {
                    campaignId = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("campaignId",
                            "campaignId",
                            reader))
                }
                2 -> {
                    // An explicit null is accepted here and still counts as present, so it clears
                    // bit 2 just as a real map does.
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    event = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("event",
                            "event",
                            reader))
                }
                4 -> {
                    id = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id",
                            "id",
                            reader))
                }
                5 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    shouldAssignSignature = true
                }
                6 -> {
                    time = (timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time",
                            "time",
                            reader))
                }
                7 -> {
                    type = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type",
                            "type",
                            reader))
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When "data" was seen, mask0 is -5 and the primary constructor applies. Otherwise, as
        // with {"action":"open","campaignId":"c1"}, mask0 stays -1 and the default-arguments
        // constructor gets data = null with bit 2 set, so TrackInApp's declared default of null is
        // used. In both branches a missing action or campaignId throws missingProperty.
        val result = if (mask0 == -5) {
            TrackInApp(
                name = action ?: throw Util.missingProperty("name",
                    "action",
                    reader),
                campaignId = campaignId ?: throw Util.missingProperty("campaignId",
                    "campaignId",
                    reader),
                data = data,
                )
        } else {

            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<TrackInApp> = this.constructorRef ?: TrackInApp::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                MutableMap::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            constructor.newInstance(
                action ?: throw Util.missingProperty("name",
                    "action",
                    reader),
                campaignId ?: throw Util.missingProperty("campaignId",
                    "campaignId",
                    reader),
                data,
                mask0,
                null,
            )
        }
        // Each inherited property is overwritten only when its key was read; otherwise the elvis
        // keeps the value the object already holds after construction. Because this runs after the
        // constructor, values from the JSON take precedence over that value.
        result.event = event ?: result.event
        result.id = id ?: result.id
        result.signature = if (shouldAssignSignature) signature else result.signature // an explicit null still overrides
        result.time = time ?: result.time
        result.type = type ?: result.type
        return result
    }

    /**
     * Every key is written each time, inherited ones included, so the output always carries all
     * eight names. Only data and signature go through nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: TrackInApp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.name)
        writer.name("campaignId")
        stringAdapter.toJson(writer, value.campaignId)
        writer.name("data")
        nullableMapOfStringStringAdapter.toJson(writer, value.data)
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
