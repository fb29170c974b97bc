package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The envelope of the messages of one push, split by message type code.
 */
internal class DownstreamParcel {
    class Adapter(val moshi: Moshi) : JsonAdapter<DownstreamParcel>() {
        override fun fromJson(reader: JsonReader): DownstreamParcel? = TODO("Reading downstream parcels")

        override fun toJson(writer: JsonWriter, value: DownstreamParcel?): Unit = TODO("Writing downstream parcels")
    }
}
