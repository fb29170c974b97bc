/*
 * Runs up to two independent steps for a notification: hands the download URL, package name and
 * install options to the installer from the notification component, keyed by the message id, then
 * opens the in-app web view for the web URL. Each step is skipped on its own when its URL fails
 * the validity check.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.push.AppInstallException
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.utils.common.Time

@JsonClass(generateAdapter = true)
class DownloadAndWebViewAction(
    @Json(name = "url") val webUrl: String? = null,
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = false,
    @Json(name = "notif_title") val fileTitle: String? = null,
    @Json(name = "time_to_install") val timeToInstall: Time? = null
) : Action {

    @Throws(AppInstallException::class)
    override fun execute(actionContext: ActionContext) {
        Mlog.info(
            "Notification",
            "Notification Action",
            "Executing Download And WebView Action"
        )

        // If install throws, execute stops here and the web view below is not opened.
        if (downloadUrl.isValidWebUrl())
            actionContext.notificationComponent.notificationAppInstaller
                .install(
                    notificationId = actionContext.messageId,
                    packageName = packageName,
                    downloadUrl = downloadUrl,
                    openImmediate = openImmediate,
                    fileTitle = fileTitle,
                    timeToLive = timeToInstall
                )

        // webUrl may be null, so the check is an extension callable on a nullable receiver.
        if (webUrl.isValidWebUrl()) {
            Intent(actionContext.context, WebViewActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    putExtra("webview_url", webUrl)
                    putExtra(
                        "original_msg_id",
                        actionContext.messageId
                    )
                    action = "ir.dorravo.SHOW_WEBVIEW"
                    // Started inside apply, after the flags, extras and action are set; the
                    // new-task flag lets a non-activity context start it.
                    actionContext.context.startActivity(this)
                }
        }
    }
}
