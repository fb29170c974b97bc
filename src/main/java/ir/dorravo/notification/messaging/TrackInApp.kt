package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * A message to track interaction with In App notification.
 */
@JsonClass(generateAdapter = true)
data class TrackInApp(
    @Json(name = "action")
    val name: String,
    @Json(name = "campaignId")
    val campaignId: String,
    @Json(name = "data")
    val data: Map<String, String>? = null,
) : SystemEvent("inAppResponse")
