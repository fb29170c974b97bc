/*
 * An action read from JSON, with every field optional, turned into one startActivity call. execute
 * defaults the action to ACTION_VIEW and hands its own uri to startIntent. Other callers may pass
 * startIntent a different uri and action, but categories, resolvers and marketPackageName always
 * come from the instance.
 */
package ir.dorravo.notification.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

/**
 * Starts an Intent built from the uri, action and categories; marketPackageName and resolvers
 * choose the package that handles it.
 */
@JsonClass(generateAdapter = true)
internal open class IntentAction(
    @Json(name = "uri") val data: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "category") val categories: List<String>? = null,
    @Json(name = "market_package_name") val marketPackageName: String? = null,
    @Json(name = "resolvers") val resolvers: List<String>? = null
) : Action {
    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Intent Action")
        startIntent(actionContext, data, action ?: Intent.ACTION_VIEW)
    }

    /**
     * Of the resolvers, the first that handles the intent is given it. When no app handles it, the
     * store's page of marketPackageName opens instead, if one is named.
     */
    fun startIntent(actionContext: ActionContext, data: String?, action: String) {
        val context = actionContext.context
        val intent = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null uri leaves the intent without data.
        data?.let { intent.data = Uri.parse(it) }
        categories?.forEach { intent.addCategory(it) }
        // For example, with resolvers [a, b] and only b handling the intent, the intent is pinned
        // to b. When none of them handle it, the package stays unset and the system chooses.
        resolvers?.let { packages ->
            val handlers = context.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.packageName }
            packages.firstOrNull { it in handlers }?.let { intent.setPackage(it) }
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Without marketPackageName the original exception is rethrown. An exception from the
            // market intent itself is not caught.
            val market = marketPackageName ?: throw e
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$market")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
