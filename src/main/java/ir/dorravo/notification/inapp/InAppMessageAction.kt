/*
 * Holds one in-app message action read from JSON: an optional id, a close flag that defaults to
 * false, and an optional Action.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actionsupport.Action

@JsonClass(generateAdapter = true)
data class InAppMessageAction(
    @Json(name = "id") val id:String? = null,
    @Json(name = "close") val closing: Boolean = false,
    @Json(name = "action") val action: Action? = null,
)
