/*
 * Runs as an Android service started by a tap on a notification or on one of its buttons. onCreate
 * asks the NotificationComponent to inject the four lateinit fields. If that component is absent,
 * nothing is injected, and every start then stops at once. Each start decodes the message from the
 * extras, then records the tap and runs the action as two Completables merged with their errors
 * delayed. A failing action therefore still leaves the tap recorded, and the reverse holds too.
 * The service stops itself by start id after both finish, whatever the outcome.
 */
package ir.dorravo.notification.push

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import io.reactivex.Completable
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionEnvironment
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.process.NotificationInteractionStore
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.notification.utils.rx.justDo

/**
 * Runs the action of a tapped notification or notification button.
 */
internal class NotificationActionService : Service() {
    lateinit var moshi: MetrixMoshi
    lateinit var context: Context
    lateinit var actionEnvironment: ActionEnvironment
    lateinit var interactionStore: NotificationInteractionStore

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // When the component is missing the fields stay unset, and onStartCommand later detects
        // this through moshi.
        MetrixInternals.getComponent(NotificationComponent::class.java)?.injectNotificationActionService(this)
            ?: Mlog.error("Notification", "Notification action dropped, the notification component is missing")
    }

    /**
     * The tap is recorded even when its action fails; the service stops once both are done.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        // Only moshi is checked; it stands as the sign that injection ran for all four fields.
        if (extras == null || !::moshi.isInitialized) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // defer moves the decoding into the subscription. A missing or unreadable message extra
        // then ends the stream with an error instead of throwing here, and doFinally still stops
        // the service. stopSelf with a start id stops the service only if no later start has
        // arrived.
        Completable.defer {
            val message = moshi.adapter(NotificationMessage::class.java).fromJson(extras.getString(EXTRA_MESSAGE)!!)!!
            // Both halves run even if one fails, and an error is reported only after both have
            // finished.
            Completable.mergeArrayDelayError(
                Completable.fromCallable { recordInteraction(extras, this, message) },
                Completable.fromCallable { runAction(extras, this, message) }
            )
        }.doFinally { stopSelf(startId) }.justDo("Notification")
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Extras of the intents the notification and its buttons start this service with: the
         * message's JSON, and the tapped button's id (absent for the notification itself).
         */
        const val EXTRA_MESSAGE = "notification_message"
        const val EXTRA_BUTTON_ID = "notification_button_id"

        /**
         * Runs the action of the message, or of the button named in [extras]; a button's tap
         * also removes the notification, as a tap on the notification itself does.
         */
        @JvmStatic
        fun runAction(extras: Bundle, service: NotificationActionService, message: NotificationMessage): Action {
            // A missing button id means the notification body was tapped.
            val buttonId = extras.getString(EXTRA_BUTTON_ID)
            val action = if (buttonId == null) message.action else {
                (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(message.messageId.hashCode())
                // Button ids come from getNotificationButtonIds in list order and are zipped with
                // the buttons. For buttons [A, B] with ids [x, y], buttonId y selects B's action.
                // An id that matches no button throws, which fails only the action half of the
                // merge.
                message.buttons.zip(getNotificationButtonIds(message.buttons)).firstOrNull { it.second == buttonId }?.first?.action
                    ?: throw NotificationInteractionException("No button $buttonId in message ${message.messageId}")
            }
            val environment = service.actionEnvironment
            // The action receives the message and its id, along with the environment's context and
            // moshi, not the service itself.
            action.execute(ActionContext(message, message.messageId, environment.context, environment.moshi))
            return action
        }

        /**
         * Records the tap, tells the app's listener and reports the click upstream.
         */
        @JvmStatic
        fun recordInteraction(extras: Bundle, service: NotificationActionService, message: NotificationMessage): InteractionStats =
            service.interactionStore.recordClick(message, extras.getString(EXTRA_BUTTON_ID))
    }
}
