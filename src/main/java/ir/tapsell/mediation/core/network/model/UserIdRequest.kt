package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request model for UserId
 * Contains only device information
 */
@JsonClass(generateAdapter = true)
data class UserIdRequest(
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfoModel,
)
