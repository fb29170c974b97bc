/*
 * Implements NotificationComponent by forwarding each property getter to a static provider's get()
 * call. The class holds no fields, so each property read and each inject call asks the providers
 * again, and whether two reads return the same object is decided by the provider, not here. Inject
 * methods either assign the target's fields directly from providers or hand the whole target to
 * its FieldsInjector. Adding a property to the interface means adding a getter here that returns
 * the matching provider's value.
 */
package ir.dorravo.notification.component

import android.content.Context
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.notification.NotificationActivityCallback_Provider
import ir.dorravo.notification.AppManifest
import ir.dorravo.notification.AppManifest_Provider
import ir.dorravo.notification.NotificationActivityCallback
import ir.dorravo.notification.NotificationLifecycle
import ir.dorravo.notification.NotificationLifecycle_Provider
import ir.dorravo.notification.actions.ActionEnvironment_Provider
import ir.dorravo.notification.di.AppLifecycleNotifier_Provider
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.handler.MessageHandlerComponents
import ir.dorravo.notification.inapp.InAppComponent_Provider
import ir.dorravo.notification.inapp.InAppMessageLoader_Provider
import ir.dorravo.notification.inapp.ActivityTracker_Provider
import ir.dorravo.notification.inappcore.ActivityTracker
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.inappcore.InAppMessageLoader
import ir.dorravo.notification.messages.MessageHandlerComponents_Provider
import ir.dorravo.notification.messaging.MessageRegistrar_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.fcm.FcmHandlerImpl_Provider
import ir.dorravo.notification.messaging.fcm.FcmServiceManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.messagingcore.MessageRegistrar
import ir.dorravo.notification.fcm.FcmHandler
import ir.dorravo.notification.fcm.FcmServiceManager
import ir.dorravo.notification.fcm.FcmTokenManager
import ir.dorravo.notification.process.AlarmScheduler
import ir.dorravo.notification.process.NotificationQueue
import ir.dorravo.notification.process.NotificationSettings
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.push.NotificationAppInstaller
import ir.dorravo.notification.push.NotificationAppInstaller_Provider
import ir.dorravo.notification.push.AlarmScheduler_Provider
import ir.dorravo.notification.push.NotificationInteractionStore_Provider
import ir.dorravo.notification.push.NotificationSettings_Provider
import ir.dorravo.notification.push.NotificationQueue_Provider
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask_FieldsInjector
import ir.dorravo.notification.tasks.GetInAppMessagesTask
import ir.dorravo.notification.tasks.GetInAppMessagesTask_FieldsInjector
import ir.dorravo.notification.tasks.NotificationBuildTask
import ir.dorravo.notification.tasks.NotificationBuildTask_FieldsInjector
import ir.dorravo.notification.ui.CardAnimationHelper
import ir.dorravo.notification.ui.PopupDialogActivity
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.FileDownloader_Provider

internal class NotificationComponentImpl : NotificationComponent {

    /**
     * This is a custom getter, not a stored value: each read of this or any property below calls
     * the provider again.
     */
    override val inAppComponent: InAppComponent
        get() = InAppComponent_Provider.get()

    override val appManifest: AppManifest
        get() = AppManifest_Provider.get()

    override val notificationAppInstaller: NotificationAppInstaller
        get() = NotificationAppInstaller_Provider.get()

    override val fcmHandler: FcmHandler
        get() = FcmHandlerImpl_Provider.get()

    override val notificationQueue: NotificationQueue
        get() = NotificationQueue_Provider.get()

    override val coreLifecycle: CoreLifecycle
        get() = CoreLifecycle_Provider.get()

    override val metrixStorage: MetrixStorage
        get() = MetrixStorage_Provider.get()

    override val metrixMoshi: MetrixMoshi
        get() = MetrixMoshi_Provider.get()

    override val fcmServiceManager: FcmServiceManager
        get() = FcmServiceManager_Provider.get()

    override val fcmTokenManager: FcmTokenManager
        get() = FcmTokenManager_Provider.get()

    override val messageRegistrar: MessageRegistrar
        get() = MessageRegistrar_Provider.get()

    override val alarmScheduler: AlarmScheduler
        get() = AlarmScheduler_Provider.get()

    override val context: Context
        get() = Context_Provider.get()

    override val appLifecycleNotifier: AppLifecycleNotifier
        get() = AppLifecycleNotifier_Provider.get()

    override val messageHandlerComponents: MessageHandlerComponents
        get() = MessageHandlerComponents_Provider.get()

    override val activityCallback: NotificationActivityCallback
        get() = NotificationActivityCallback_Provider.get()

    override val activityTracker: ActivityTracker
        get() = ActivityTracker_Provider.get()

    override val notificationLifecycle: NotificationLifecycle
        get() = NotificationLifecycle_Provider.get()

    override val notificationSettings: NotificationSettings
        get() = NotificationSettings_Provider.get()

    override val inAppMessageLoader: InAppMessageLoader
        get() = InAppMessageLoader_Provider.get()

    /**
     * Only messageSender and moshi are set on the CardAnimationHelper; none of its other fields
     * are touched here.
     */
    override fun injectInAppMessageView(inAppMessageView: CardAnimationHelper) {
        inAppMessageView.messageSender = MessageSender_Provider.get()
        inAppMessageView.moshi = MetrixMoshi_Provider.get()
    }

    /**
     * The service receives four fields, and its actionEnvironment comes from the same provider
     * that the popup activity uses.
     */
    override fun injectNotificationActionService(service: NotificationActionService) {
        service.moshi = MetrixMoshi_Provider.get()
        service.context = Context_Provider.get()
        service.actionEnvironment = ActionEnvironment_Provider.get()
        service.interactionStore = NotificationInteractionStore_Provider.get()
    }

    /**
     * The web view activity gets the Moshi wrapper and a message sender, the same pair of fields
     * given to the card helper.
     */
    override fun injectWebViewActivity(activity: WebViewActivity) {
        activity.moshi = MetrixMoshi_Provider.get()
        activity.messageSender = MessageSender_Provider.get()
    }

    /**
     * Each task delegates to its own FieldsInjector, so which fields a task receives is decided
     * there rather than in this class.
     */
    override fun injectNotificationBuildTask(task: NotificationBuildTask) {
        NotificationBuildTask_FieldsInjector.injectFields(task)
    }

    override fun injectFcmTokenRegistrationTask(task: FcmTokenRegistrationTask) {
        FcmTokenRegistrationTask_FieldsInjector.injectFields(task)
    }

    override fun injectGetInAppMessagesTask(task: GetInAppMessagesTask) {
        GetInAppMessagesTask_FieldsInjector.injectFields(task)
    }

    /**
     * The popup activity receives four fields, the most of any direct injection here.
     */
    override fun injectPopupDialogActivity(activity: PopupDialogActivity) {
        activity.moshi = MetrixMoshi_Provider.get()
        // the provided context is not stored on the activity
        Context_Provider.get()
        activity.actionEnvironment = ActionEnvironment_Provider.get()
        activity.messageSender = MessageSender_Provider.get()
        // fileDownloader is set only on the popup activity; no other target in this class receives
        // it.
        activity.fileDownloader = FileDownloader_Provider.get()
    }

    companion object
}
