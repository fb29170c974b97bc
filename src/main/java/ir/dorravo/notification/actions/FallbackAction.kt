/*
 * An action with no fields that only logs an info line when run, so it can be read from any JSON
 * object; executeAsync uses the Action interface's default.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass

import io.reactivex.Completable

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext

@JsonClass(generateAdapter = true)
internal class FallbackAction : Action {
    override fun executeAsync(actionContext: ActionContext): Completable =
        super.executeAsync(actionContext)

    override fun execute(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Fallback Action")
    }
}
