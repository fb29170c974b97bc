package ir.dorravo.notification.push

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.actionsupport.ActionEnvironment
import ir.dorravo.notification.process.NotificationInteractionStore

/**
 * Runs the action of a tapped notification or notification button.
 */
internal class NotificationActionService : Service() {
    lateinit var moshi: MetrixMoshi
    lateinit var context: Context
    lateinit var actionEnvironment: ActionEnvironment
    lateinit var interactionStore: NotificationInteractionStore

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Extras of the intents the notification and its buttons start this service with: the
         * message's JSON, and the tapped button's id (absent for the notification itself).
         */
        const val EXTRA_MESSAGE = "notification_message"
        const val EXTRA_BUTTON_ID = "notification_button_id"
    }
}
