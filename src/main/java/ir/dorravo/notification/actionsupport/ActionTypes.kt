/*
 * Maps each action kind to a stateless function object that, given a Moshi, constructs that kind's
 * generated adapter. Because the objects hold no state, they can be shared and passed around as
 * values. Each function's declared return type is the concrete adapter class, so a caller gets it
 * without a cast.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.AppActionJsonAdapter
import ir.dorravo.notification.actions.DialogActionJsonAdapter
import ir.dorravo.notification.actions.DismissActionJsonAdapter
import ir.dorravo.notification.actions.DownloadAndWebViewActionJsonAdapter
import ir.dorravo.notification.actions.DownloadAppActionJsonAdapter
import ir.dorravo.notification.actions.IntentActionJsonAdapter
import ir.dorravo.notification.actions.UserActivityActionJsonAdapter

/*
 * The adapter factories of the action types, by the action each reads. Each call builds a new
 * adapter for the given Moshi.
 */

object AppActionType : (Moshi) -> AppActionJsonAdapter {
    override fun invoke(moshi: Moshi) = AppActionJsonAdapter(moshi)
}

object DismissActionType : (Moshi) -> DismissActionJsonAdapter {
    override fun invoke(moshi: Moshi) = DismissActionJsonAdapter(moshi)
}

/**
 * Internal, matching the visibility of IntentAction.
 */
internal object IntentActionType : (Moshi) -> IntentActionJsonAdapter {
    override fun invoke(moshi: Moshi) = IntentActionJsonAdapter(moshi)
}

object DialogActionType : (Moshi) -> DialogActionJsonAdapter {
    override fun invoke(moshi: Moshi) = DialogActionJsonAdapter(moshi)
}

internal object DownloadAppActionType : (Moshi) -> DownloadAppActionJsonAdapter {
    override fun invoke(moshi: Moshi) = DownloadAppActionJsonAdapter(moshi)
}

object DownloadAndWebViewActionType : (Moshi) -> DownloadAndWebViewActionJsonAdapter {
    override fun invoke(moshi: Moshi) = DownloadAndWebViewActionJsonAdapter(moshi)
}

object UserActivityActionType : (Moshi) -> UserActivityActionJsonAdapter {
    override fun invoke(moshi: Moshi) = UserActivityActionJsonAdapter(moshi)
}

/**
 * Reads an action whose JSON names no action_type: it opens the app, as a notification without an
 * action does.
 */
object DefaultActionType : (Moshi) -> AppActionJsonAdapter {
    /**
     * Builds the same adapter class as AppActionType, so both entries yield identical actions.
     */
    override fun invoke(moshi: Moshi) = AppActionJsonAdapter(moshi)
}
