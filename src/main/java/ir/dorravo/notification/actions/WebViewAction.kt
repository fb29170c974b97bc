/*
 * Opens WebViewActivity for a notification action whose JSON carries a "url", passing the URL and
 * the originating message id as intent extras. When isValidWebUrl rejects the URL, nothing is
 * started and no error is raised.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl

@JsonClass(generateAdapter = true)
class WebViewAction(
    @Json(name = "url")
    val webUrl: String? = null
) : Action {

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing WebView Action")

        if (webUrl.isValidWebUrl()) {
            // action data is a valid url for webview
            val intent = Intent(actionContext.context, WebViewActivity::class.java)

            // NEW_TASK is required to start an activity from a Context that may not be an
            // Activity, and NO_HISTORY keeps the web view off the back stack once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.putExtra("webview_url", webUrl)
            intent.putExtra("original_msg_id", actionContext.messageId)
            intent.action = "ir.dorravo.SHOW_WEBVIEW"
            actionContext.context.startActivity(intent)
        }
    }
}
