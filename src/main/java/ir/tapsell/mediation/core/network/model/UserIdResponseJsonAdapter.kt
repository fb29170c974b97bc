/*
 * Converts the response wrapper to and from a JSON object carrying one required string, userId.
 * Unknown keys in the input are skipped, and a repeated userId keeps its last value. Output always
 * has exactly that single key.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId")

    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        reader.beginObject()
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for userId throws at once, with the field name and the reader's
                // path.
                0 -> userId = userIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} reaches this point with userId still null and fails with missingProperty.
        return UserIdResponse(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdResponse?) {
        if (value == null) {
            // A null wrapper is rejected; wrap the adapter with nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        userIdAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 36 equals the label's length.
        return buildString(36) { append("GeneratedJsonAdapter(UserIdResponse)") }
    }
}
