/*
 * Opens the popup dialog screen for this action's title, content, icon, buttons and inputs. The
 * action serializes itself to JSON into an intent extra and, when the action context has a
 * message, adds that message as JSON too, so the activity receives both as strings.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.ui.PopupDialogActivity

@JsonClass(generateAdapter = true)
class DialogAction(
    @Json(name = "title") val title: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "icon") val iconUrl: String? = null,
    @Json(name = "buttons") val buttons: List<NotificationButton> = listOf(),
    @Json(name = "inputs") val inputs: List<String> = listOf()
) : Action {
    override fun execute(actionContext: ActionContext) {
        Mlog.info(
            "Notification",
            "Notification Action",
            "Executing Dialog Action"
        )

        // The new-task flag lets an activity start from a non-activity context; no-history and
        // exclude-from-recents keep the dialog out of the back stack and the recents list.
        val intent = Intent(actionContext.context, PopupDialogActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            action = "ir.dorravo.OPEN_DIALOG"
        }
        val dialogActionAdapter = actionContext.moshi.adapter(DialogAction::class.java)
        val notificationMessageJsonAdapter = NotificationMessageJsonAdapter(actionContext.moshi.moshi)

        intent.putExtra(
            "data_action",
            dialogActionAdapter.toJson(this)
        )

        // Only a present message is added, so the extra is absent when the context carries none.
        actionContext.message
            ?.let {
                intent.putExtra(
                    "data_notification",
                    notificationMessageJsonAdapter.toJson(it)
                )
            }

        actionContext.context.startActivity(intent)
    }
}
