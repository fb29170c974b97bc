/*
 * Keeps the error record of one notification message and turns it to and from JSON with Moshi.
 * NotificationBuilder writes step exception texts into it through ErrorStatsManager, which keys
 * these records by message id. The hand-written Adapter reads and writes the four collections
 * through Moshi's own map and list adapters.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.notification.process.BuildStep
import ir.dorravo.notification.process.ErrorCode

/**
 * The errors met so far while building one notification message.
 */
internal class NotificationErrorStat {
    val buildStepErrorCounts: MutableMap<BuildStep, Int> = mutableMapOf()
    val errorCodeCounts: MutableMap<ErrorCode, Int> = mutableMapOf()
    /**
     * Holds the latest exception text per step; each new failure of that step in runStep
     * overwrites it.
     */
    val exceptions: MutableMap<BuildStep, String> = mutableMapOf()
    val validationErrors: MutableList<String> = mutableListOf()

    /**
     * Written as an object with the four collections under their property names.
     */
    class Adapter(val moshi: Moshi) : JsonAdapter<NotificationErrorStat>() {
        // Int::class.javaObjectType gives the boxed Integer, which a parameterized Map type needs
        // as its value argument.
        private val stepCounts = mapAdapter<BuildStep, Int>(BuildStep::class.java, Int::class.javaObjectType)
        private val codeCounts = mapAdapter<ErrorCode, Int>(ErrorCode::class.java, Int::class.javaObjectType)
        private val stepTexts = mapAdapter<BuildStep, String>(BuildStep::class.java, String::class.java)
        private val texts = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

        private fun <K, V> mapAdapter(key: Class<*>, value: Class<*>): JsonAdapter<Map<K, V>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, key, value))

        override fun fromJson(reader: JsonReader): NotificationErrorStat {
            val stat = NotificationErrorStat()
            reader.beginObject()
            while (reader.hasNext()) {
                // Fields may come in any order, and unknown names are skipped. A field that is
                // absent leaves its collection empty.
                when (reader.nextName()) {
                    "buildStepErrorCounts" -> stat.buildStepErrorCounts.putAll(stepCounts.fromJson(reader)!!)
                    "errorCodeCounts" -> stat.errorCodeCounts.putAll(codeCounts.fromJson(reader)!!)
                    "exceptions" -> stat.exceptions.putAll(stepTexts.fromJson(reader)!!)
                    "validationErrors" -> stat.validationErrors.addAll(texts.fromJson(reader)!!)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return stat
        }

        override fun toJson(writer: JsonWriter, value: NotificationErrorStat?) {
            if (value == null) {
                // A null stat is written as JSON null.
                writer.nullValue()
                return
            }
            writer.beginObject()
            // All four fields are always written, even when empty. A fresh record gives four empty
            // collections.
            writer.name("buildStepErrorCounts"); stepCounts.toJson(writer, value.buildStepErrorCounts)
            writer.name("errorCodeCounts"); codeCounts.toJson(writer, value.errorCodeCounts)
            writer.name("exceptions"); stepTexts.toJson(writer, value.exceptions)
            writer.name("validationErrors"); texts.toJson(writer, value.validationErrors)
            writer.endObject()
        }
    }
}
