/*
 * Maps the JSON action_data field to an activity class name and opens it as an explicit component.
 * setClassName pairs the name with the context's package, so the class must belong to that
 * package. A null activityExtra is stored as a null String extra.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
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
    /**
     * The extra travels under the same name as in the action's JSON, activity_extra.
     */
    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing User Activity Action")
        val context = actionContext.context
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
        context.startActivity(
            Intent().setClassName(context, activityClassName)
                .putExtra("activity_extra", activityExtra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
