/*
 * Plugs a Moshi adapter for Time into a Moshi builder, storing each duration as a bare millisecond
 * number.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * A Time is written as its length in milliseconds and read back from that number.
 */
object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (type == Time::class.java && annotations.isEmpty()) TimeJsonAdapter.nullSafe() else null

    private object TimeJsonAdapter : JsonAdapter<Time>() {
        /**
         * The unit is not kept: hours(1), written and read back, becomes millis(3600000).
         */
        override fun fromJson(reader: JsonReader): Time = millis(reader.nextLong())

        override fun toJson(writer: JsonWriter, value: Time?) {
            writer.value(value!!.toMillis())
        }
    }
}
