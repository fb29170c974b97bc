/*
 * Holds configuration entries to set and keys to remove, both empty when absent, and pairs the
 * number 61 with a factory for this type's generated JSON adapter.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.messaging.MessageAdapterProvider

/**
 * Downstream message carrying configuration values to update and values to remove.
 */
@JsonClass(generateAdapter = true)
class UpdateConfigMessage(
        @Json(name = "update") val updateValues: Map<String, String> = emptyMap(),
        @Json(name = "remove") val removeValues: List<String> = emptyList()
) {
    /**
     * Passes 61 and a lambda that builds UpdateConfigMessageJsonAdapter from a Moshi instance to
     * MessageAdapterProvider.
     */
    internal class UpdateConfigMessageFactory : MessageAdapterProvider<UpdateConfigMessage>(
            61, { moshi ->
        UpdateConfigMessageJsonAdapter(moshi)
    })
}
