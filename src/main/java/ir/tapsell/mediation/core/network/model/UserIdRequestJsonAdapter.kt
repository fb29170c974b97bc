/*
 * Converts the request wrapper to and from a JSON object with the single key deviceInfo, handing
 * the nested object to the device-info adapter fetched from Moshi. Reading skips unknown keys and
 * requires deviceInfo to be present and non-null, while writing always emits that one key.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserIdRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun fromJson(reader: JsonReader): UserIdRequest {
        reader.beginObject()
        var deviceInfo: DeviceInfoModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null deviceInfo fails here. A malformed nested object fails inside the
                // delegate, so errors from either level surface through this call.
                0 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, as with the input {}, missingProperty throws here, after the
        // closing brace has been read.
        return UserIdRequest(
            deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
        if (value == null) {
            // A null wrapper is rejected; wrap the adapter with nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 equals the label's length.
        return buildString(35) { append("GeneratedJsonAdapter(UserIdRequest)") }
    }
}
