/*
 * Holds one notification button read from btn_-prefixed JSON keys; a missing action falls back to
 * NotificationMessage.defaultAction() and a missing order to 0.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actionsupport.Action

@JsonClass(generateAdapter = true)
class NotificationButton(
    @Json(name = "btn_id") val id: String?,
    @Json(name = "btn_action") val action: Action = NotificationMessage.defaultAction(),
    @Json(name = "btn_content") val text: String?,
    @Json(name = "btn_icon") val icon: String?,
    @Json(name = "btn_order") val order: Int = 0
    )
