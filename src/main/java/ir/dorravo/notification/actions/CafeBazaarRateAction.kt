package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

/**
 * Opens the store's rating page of the host app.
 */
@JsonClass(generateAdapter = true)
class CafeBazaarRateAction : Action {
    override fun execute(actionContext: ActionContext) {
    }
}
