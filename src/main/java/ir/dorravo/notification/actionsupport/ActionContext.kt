/*
 * Bundles the message, its id, an Android Context and the Moshi wrapper that are handed to each
 * action's execute.
 */
package ir.dorravo.notification.actionsupport

import android.content.Context
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.messages.downstream.NotificationMessage

class ActionContext(
    val message: NotificationMessage?,
    val messageId: String,
    val context: Context,
    val moshi: MetrixMoshi
) {
    /**
     * This is looked up once, on first access.
     */
    internal val notificationComponent: NotificationComponent by lazy {
        // The !! throws on first access if MetrixInternals.getComponent returns null for
        // NotificationComponent.
        MetrixInternals.getComponent(NotificationComponent::class.java)!!
    }
}
