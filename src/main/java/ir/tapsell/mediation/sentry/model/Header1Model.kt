package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The envelope's header line.
 */
@JsonClass(generateAdapter = true)
internal data class Header1Model(
    @Json(name = "event_id")
    val eventId: String,
    @Json(name = "sent_at")
    val sentAt: String,
    val environment: String,
)
