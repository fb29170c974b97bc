package ir.dorravo.notification

import android.os.Build
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.fcm.FcmHandler
import ir.dorravo.notification.inapp.InAppLoadCallback
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.utils.createDefaultNotificationChannel

object MetrixNotification {

    /**
     * Logs only when the component is missing and a non-empty message is given, so null means a
     * silent check. Callers using "!!" still throw after the log.
     */
    private fun getComponentOrFail(failureMessage: String?): NotificationComponent? {
        val component = MetrixInternals.getComponent(NotificationComponent::class.java)
        if (component == null && failureMessage != null && failureMessage.isNotEmpty()) {
            Log.e(
                    "MetrixNotification",
                    failureMessage,
                    NotificationException("Unable to obtain the metrix notification component. This probably means initialization has failed.")
            )

        }
        return component
    }

    @JvmStatic
    fun setNotificationListener(listener: MetrixNotificationListener) {
        getComponentOrFail("Setting notification listener failed")!!.notificationSettings.notificationListener = listener
    }

    /**
     * Hands a received push message to Metrix.
     *
     * @return true if your push handled by the Metrix.
     */
    @JvmStatic
    fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        // Puts the message id into the message's data map in place before delegating, so the
        // handler gets it along with the payload.
        return onMessageReceived(
                remoteMessage.data.apply {
                    put("google.message_id", remoteMessage.messageId)
                })
    }

    /**
     * Hands the data of a received push message to Metrix.
     *
     * @return true if your push handled by the Metrix.
     */
    @JvmStatic
    fun onMessageReceived(data: Map<String, String>?): Boolean {
        // Returns false without logging when the component is missing, leaving the push to the
        // app.
        val component = getComponentOrFail(null) ?: return false
        val fcmHandler = component.fcmHandler
        // Claims only payloads whose "courier" is "metrix" in any case. The task runs on the CPU
        // executor, so true is returned before it finishes.
        return if (data?.get("courier")?.lowercase() == "metrix") {
            cpuExecutor(FcmHandler.ReceiveTask(fcmHandler, data))
            true
        } else false
    }


    /**
     * Enable the downstream notification.
     */
    @JvmStatic
    fun enableNotifications() {
        getComponentOrFail("Enabling notification failed")!!.notificationSettings.notificationsEnabled = true
    }

    /**
     * Disable the downstream notification.
     */
    @JvmStatic
    fun disableNotifications() {
        getComponentOrFail("Disabling notification failed")!!.notificationSettings.notificationsEnabled = false
    }

    /**
     * Check status of the push enabling
     * @return true if notifications are enabled, false otherwise.
     */
    @JvmStatic
    val isNotificationEnable: Boolean
        get() {
            return getComponentOrFail("Getting notification status failed")!!.notificationSettings.notificationsEnabled
        }

    /**
     * Create default notification channel which added in SDK
     */
    @JvmStatic
    fun createNotificationDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createDefaultNotificationChannel(getComponentOrFail("Create notification default channel failed")!!.context)
    }

    /**
     * To disable the sound/audio of the notification notifications.
     */
    @JvmStatic
    fun disableCustomSound() {
        getComponentOrFail("Disabling custom sound failed")!!.notificationSettings.setCustomSoundEnabled(false)
    }

    /**
     * To enable the sound/audio of the notification notifications.
     */
    @JvmStatic
    fun enableCustomSound() {
        getComponentOrFail("Enabling custom sound failed")!!.notificationSettings.setCustomSoundEnabled(true)
    }

    @JvmStatic
    fun isCustomSoundEnable(): Boolean {
        return getComponentOrFail("Getting notification sound status failed")!!.notificationSettings.isCustomSoundEnabled()
    }

    /**
     * Initiates loading in-app messages once Metrix initialization is complete.
     */
    @JvmStatic
    fun loadInAppMessages() {
        // Loading waits for post-initialization, so calling this before Metrix is ready is
        // allowed; without the component it does nothing.
        val component = getComponentOrFail(null) ?: return
        val inAppMessageLoader = component.inAppMessageLoader
        inAppMessageLoader.lifecycle.waitForPostInit(
                InAppLoadCallback(inAppMessageLoader)
        )
    }

    /**
     * Pause in-app messages.
     */
    @JvmStatic
    fun pauseInAppMessages(pause: Boolean) {
        val component = getComponentOrFail(null) ?: return
        component.inAppComponent.controlState().paused = pause
    }

    /**
     * Check status of the in-app messages pausing.
     * @return true if in-app messaging is paused or the notification component is unavailable.
     */
    @JvmStatic
    fun isInAppMessagingPaused(): Boolean {
        // A missing component reports paused, so callers treat in-app messaging as off.
        val component = getComponentOrFail(null) ?: return true
        return component.inAppComponent.controlState().paused
    }

    /**
     * @return whether the post-initialization of the Metrix instance is complete.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        // False both when the component is missing and when post-initialization has not finished.
        return getComponentOrFail(null)?.coreLifecycle?.isPostInitComplete ?: false
    }

    /**
     * Set a runnable to be run on the UI thread once the Metrix instance is initialized.
     * @param runnable the runnable to be run after post-initialization of the Metrix instance.
     */
    @JvmStatic
    fun setInitializationCompleteListener(runnable: Runnable) {
        val component = getComponentOrFail(null) ?: return
        // The runnable waits until post-initialization and then runs on the UI thread; without the
        // component it is dropped without a log.
        component.coreLifecycle.waitForPostInit {
            uiExecutor { runnable.run() }
        }
    }


}
