package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The record of the user's interactions with one notification.
 */
internal class InteractionStats {
    class Adapter : JsonAdapter<InteractionStats>() {
        override fun fromJson(reader: JsonReader): InteractionStats? = TODO("Reading interaction records")

        override fun toJson(writer: JsonWriter, value: InteractionStats?): Unit = TODO("Writing interaction records")
    }
}
