package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonClass

/**
 * The header line of the envelope's one item, the event.
 */
@JsonClass(generateAdapter = true)
internal data class Header2Model(
    val type: String = "event",
)
