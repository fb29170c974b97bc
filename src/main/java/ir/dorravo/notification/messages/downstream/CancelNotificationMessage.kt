/*
 * Downstream message carrying only a string id, with a factory that hands MessageAdapterProvider
 * the value 34 and a lambda that builds the generated adapter.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.messaging.MessageAdapterProvider

@JsonClass(generateAdapter = true)
class CancelNotificationMessage(
    @Json(name = "id") val id: String
) {
    class CancelNotificationMessageFactory : MessageAdapterProvider<CancelNotificationMessage>(
        34,
        { moshi -> CancelNotificationMessageJsonAdapter(moshi) }
    )
}
