package ir.dorravo.notification.actions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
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
    }

    fun startIntent(actionContext: ActionContext, data: String?, action: String) {
    }
}
