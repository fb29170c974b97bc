/*
 * Holds an app download request read from JSON and, when run, passes its fields to the
 * notification app installer. execute logs first and then checks the URL. If the URL passes, it
 * sends the message id from the ActionContext to install, along with the package name, URL, open
 * flag, title and install time. executeAsync uses the Action interface's default.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.reactivex.Completable

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.utils.common.Time

@JsonClass(generateAdapter = true)
/**
 * A class that has properties required to run a download and install operation
 */
internal class DownloadAppAction(
    @Json(name = "dl_url")
    val downloadUrl: String,
    @Json(name = "package_name")
    val packageName: String,
    @Json(name = "open_immediate")
    val openImmediate: Boolean = true,
    @Json(name = "notif_title")
    val fileTitle: String? = null,
    @Json(name = "time_to_install")
    val timeToInstall: Time? = null
) : Action {
    override fun executeAsync(actionContext: ActionContext): Completable =
        super.executeAsync(actionContext)

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Download App Action")
        // An empty or non-web URL makes takeIf yield null, so install is skipped without any error
        // and execute returns normally.
        downloadUrl.takeIf { it.isValidWebUrl() }?.let {
            actionContext.notificationComponent.notificationAppInstaller.install(
                actionContext.messageId, packageName, downloadUrl, openImmediate, fileTitle, timeToInstall
            )
        }
    }
}
