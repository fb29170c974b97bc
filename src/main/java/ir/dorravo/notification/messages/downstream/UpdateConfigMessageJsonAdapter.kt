/*
 * Moshi adapter that converts UpdateConfigMessage to and from a JSON object with keys "update" (a
 * string-to-string map) and "remove" (a string list). fromJson reads the keys in any order through
 * the options table and records in a bit mask which of the two it saw. It then builds the message
 * with the primary constructor, or with Kotlin's default-arguments constructor when a key is
 * missing. That constructor is found by reflection and cached in constructorRef. toJson always
 * writes both keys.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateConfigMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateConfigMessage>() {

    @Volatile
    private var constructorRef: Constructor<UpdateConfigMessage>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("update", "remove")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet(), ("updateValues"))

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), ("removeValues"))

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateConfigMessage)"
    }

    override fun fromJson(reader: JsonReader): UpdateConfigMessage? {
        var updateValues: Map<String, String>? = null
        var removeValues: List<String>? = null

        reader.beginObject()

        // Starts with all bits set. Reading "update" clears bit 0 (-1 and -2 = -2), and reading
        // "remove" clears bit 1, so after both the mask is -4. A repeated key is read again and
        // its last value wins.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws through unexpectedNull, so a
                    // read key always yields a non-null value.
                    updateValues = (mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updateValues",
                            "update",
                            reader))
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    removeValues = (listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("removeValues",
                            "remove",
                            reader))
                    mask0 = mask0 and -0x3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both values were read, so the primary constructor can be used directly
        if (mask0 == -4) {
            return UpdateConfigMessage(
                updateValues as Map<String, String>,
                removeValues as List<String>,
            )
        }

        // Reached when a key was absent. For example, a body with only "update" leaves mask0 = -2.
        // The synthetic constructor then receives both values, the mask and a null marker, and the
        // set bit 1 tells it to use the parameter's default instead of the passed null.
        @Suppress("UNCHECKED_CAST")
        val constructor: Constructor<UpdateConfigMessage> = this.constructorRef ?: UpdateConfigMessage::class.java.getDeclaredConstructor(MutableMap::class.java,
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

        return constructor.newInstance(
            updateValues,
            removeValues,
            mask0,
            null,
        )
    }

    /**
     * A null value throws, so writing JSON null needs a nullSafe() wrapper. Both keys are written
     * every time, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: UpdateConfigMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("update")
        mapOfStringStringAdapter.toJson(writer, value.updateValues)
        writer.name("remove")
        listOfStringAdapter.toJson(writer, value.removeValues)
        writer.endObject()
    }
}
