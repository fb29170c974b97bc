/*
 * Handles a dismiss request by only writing a log entry; execute starts nothing and touches no
 * state in the action context.
 */
package ir.dorravo.notification.actions

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DismissAction : Action {
    override fun execute(actionContext: ActionContext) {
        Mlog.info(
            "Notification",
            "Notification Action",
            "Executing Dismiss Action"
        )
    }
}
