/*
 * Opens a URL through IntentAction's startIntent: it uses data when that is set and url otherwise,
 * with Intent.ACTION_VIEW unless action is set.
 */
package ir.dorravo.notification.actions

import android.content.Intent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext

@JsonClass(generateAdapter = true)
internal class UrlAction(
    @Json(name = "url")
    val url: String?
) : IntentAction() {
    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Url Action")
        startIntent(actionContext, data ?: url, action ?: Intent.ACTION_VIEW)
    }
}
