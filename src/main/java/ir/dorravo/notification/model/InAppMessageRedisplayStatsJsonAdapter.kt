/*
 * Reads and writes InAppMessageRedisplayStats as a JSON object with the keys limit and delay. It
 * fills a freshly constructed instance through its setters instead of passing values to a
 * constructor, so the defaults come from the class itself.
 */
package ir.dorravo.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InAppMessageRedisplayStatsJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageRedisplayStats>() {
  /**
   * selectName returns an index into this list, so the order here must match the 0 and 1 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "delay")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "delay")

  public override fun toString(): String = "GeneratedJsonAdapter(InAppMessageRedisplayStats)"

  /**
   * An absent key keeps the value the no-arg constructor gives.
   */
  public override fun fromJson(reader: JsonReader): InAppMessageRedisplayStats {
    val stats = InAppMessageRedisplayStats()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails the read instead of keeping the default.
        0 -> stats.limit = intAdapter.fromJson(reader)!!
        1 -> stats.delay = longAdapter.fromJson(reader)!!
        -1 -> {
          // An unknown key is skipped together with its value, so extra fields do not fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return stats
  }

  public override fun toJson(writer: JsonWriter, value_: InAppMessageRedisplayStats?) {
    if (value_ == null) {
      // A null value cannot be written by this adapter; the message names nullSafe as the way to
      // allow null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always written, zero values included.
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.name("delay")
    longAdapter.toJson(writer, value_.delay)
    writer.endObject()
  }
}
