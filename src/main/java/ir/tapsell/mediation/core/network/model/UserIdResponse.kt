package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response model for UserId
 * Contains only the UserId
 */

@JsonClass(generateAdapter = true)
data class UserIdResponse(
    @Json(name = "userId")
    val userId: String,
)
