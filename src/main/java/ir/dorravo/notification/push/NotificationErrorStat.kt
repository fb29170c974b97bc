package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.process.BuildStep
import ir.dorravo.notification.process.ErrorCode

/**
 * The errors met so far while building one notification message.
 */
internal class NotificationErrorStat {
    val buildStepErrorCounts: MutableMap<BuildStep, Int> = mutableMapOf()
    val errorCodeCounts: MutableMap<ErrorCode, Int> = mutableMapOf()
    val exceptions: MutableMap<BuildStep, String> = mutableMapOf()
    val validationErrors: MutableList<String> = mutableListOf()

    class Adapter(val moshi: Moshi) : JsonAdapter<NotificationErrorStat>() {
        override fun fromJson(reader: JsonReader): NotificationErrorStat? = TODO("Reading error stats")

        override fun toJson(writer: JsonWriter, value: NotificationErrorStat?): Unit = TODO("Writing error stats")
    }
}
