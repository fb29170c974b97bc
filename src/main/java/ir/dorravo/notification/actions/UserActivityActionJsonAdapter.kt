/*
 * Converts UserActivityAction to and from a JSON object with the keys "activity_extra" and
 * "action_data", using Moshi's streaming reader and writer. fromJson matches each key against a
 * prebuilt options table and hands the value to one of two String adapters, while toJson writes
 * both keys in a fixed order. "action_data" fills activityClassName and must be present and
 * non-null, while "activity_extra" may be absent or null.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserActivityActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityAction>() {

    /**
     * Indexes 0 and 1 here are the values selectName returns in fromJson, so reordering these keys
     * means reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("activity_extra", "action_data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "activityExtra"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "activityClassName"
        )

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("UserActivityAction").append(')')
        }

    override fun fromJson(reader: JsonReader): UserActivityAction {
        var activityExtra: String? = null
        var activityClassName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                - 1 -> {
                    // selectName gives -1 for a key not in options; the name and its whole value
                    // are skipped, so extra fields never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityExtra = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit JSON null for "action_data" fails here at once; a key that never
                    // appears is caught later, when the object is built.
                    activityClassName = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "activityClassName",
                            "action_data",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        return UserActivityAction(
            activityExtra =
            activityExtra,
            activityClassName =
            activityClassName ?: throw Util.missingProperty(
                "activityClassName",
                "action_data",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserActivityAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activity_extra")
        nullableStringAdapter.toJson(writer, value_.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value_.activityClassName)
        writer.endObject()
    }
}
