/*
 * Logs the action, then starts the host app's own launch intent, taken from the package manager
 * for the context's package name.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

@JsonClass(generateAdapter = true)
class AppAction : Action {
    override fun execute(actionContext: ActionContext) = actionContext.run {
        Mlog.info(
            "Notification",
            "Notification Action",
            "Executing App Action"
        )

        context.startActivity(
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        )
    }
}
