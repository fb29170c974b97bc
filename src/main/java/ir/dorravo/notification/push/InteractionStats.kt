package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The record of the user's interactions with one notification: when it was last tapped and, for a
 * tap on one of its buttons, which one.
 */
internal class InteractionStats(val clickTime: Long, val buttonId: String?) {

    /**
     * Written as an object with the two values under click_time and button_id.
     */
    class Adapter : JsonAdapter<InteractionStats>() {
        private val options = JsonReader.Options.of("click_time", "button_id")

        override fun fromJson(reader: JsonReader): InteractionStats {
            // Absent keys keep these starting values, so {} reads as a tap at time 0 on the
            // notification body with no button.
            var clickTime = 0L
            var buttonId: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> clickTime = reader.nextLong()
                    // An explicit null is consumed with nextNull, so the button id ends up null
                    // just as when the key is absent.
                    1 -> buttonId = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                    else -> {
                        // An unknown key is skipped together with its value.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return InteractionStats(clickTime, buttonId)
        }

        override fun toJson(writer: JsonWriter, value: InteractionStats?) {
            if (value == null) {
                // A null record is written as JSON null; a null buttonId is written as a null
                // value under its key rather than being left out.
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("click_time").value(value.clickTime)
            writer.name("button_id").value(value.buttonId)
            writer.endObject()
        }
    }
}
