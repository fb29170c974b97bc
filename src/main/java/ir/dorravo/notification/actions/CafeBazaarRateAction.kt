package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

/**
 * Opens the store's rating page of the host app.
 */
@JsonClass(generateAdapter = true)
class CafeBazaarRateAction : Action {
    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Rate Action")
        val context = actionContext.context
        // When that store app is absent, ActivityNotFoundException goes to the caller, since there
        // is no fallback here. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
        // context.
        context.startActivity(
            Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=${context.packageName}"))
                .setPackage("com.farsitel.bazaar")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
