package ir.dorravo.notification.actions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

/**
 * Starts the host app's activity named activityClassName, passing activityExtra.
 */
@JsonClass(generateAdapter = true)
class UserActivityAction(
    @Json(name = "activity_extra") val activityExtra: String?,
    @Json(name = "action_data") val activityClassName: String
) : Action {
    override fun execute(actionContext: ActionContext) {
    }
}
