/*
 * Describes the notification module's dependency graph as twenty read-only properties and seven
 * inject methods. The properties hand out shared services such as the FCM handlers, storage, the
 * Moshi wrapper, schedulers and lifecycle notifiers. The inject methods fill the fields of objects
 * created outside the graph, such as the web view and popup activities and several tasks. Callers
 * get the component through MetrixInternals.getComponent, then either read a property or pass a
 * newly created object to the matching inject method.
 */
package ir.dorravo.notification.component

import android.content.Context
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.notification.AppManifest
import ir.dorravo.notification.NotificationActivityCallback
import ir.dorravo.notification.NotificationLifecycle
import ir.dorravo.notification.handler.MessageHandlerComponents
import ir.dorravo.notification.inappcore.ActivityTracker
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.inappcore.InAppMessageLoader
import ir.dorravo.notification.messagingcore.MessageRegistrar
import ir.dorravo.notification.fcm.FcmHandler
import ir.dorravo.notification.fcm.FcmServiceManager
import ir.dorravo.notification.fcm.FcmTokenManager
import ir.dorravo.notification.process.AlarmScheduler
import ir.dorravo.notification.process.NotificationQueue
import ir.dorravo.notification.process.NotificationSettings
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.push.NotificationAppInstaller
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask
import ir.dorravo.notification.tasks.GetInAppMessagesTask
import ir.dorravo.notification.tasks.NotificationBuildTask
import ir.dorravo.notification.ui.CardAnimationHelper
import ir.dorravo.notification.ui.PopupDialogActivity
import ir.dorravo.notification.ui.WebViewActivity

internal interface NotificationComponent : MetrixModuleComponent {

    val appManifest: AppManifest
    val notificationAppInstaller: NotificationAppInstaller
    val fcmHandler: FcmHandler
    val notificationQueue: NotificationQueue
    val coreLifecycle: CoreLifecycle
    val metrixStorage: MetrixStorage
    val metrixMoshi: MetrixMoshi
    val fcmServiceManager: FcmServiceManager
    val fcmTokenManager: FcmTokenManager
    val messageRegistrar: MessageRegistrar
    val alarmScheduler: AlarmScheduler
    val context: Context
    val appLifecycleNotifier: AppLifecycleNotifier
    val inAppComponent: InAppComponent
    val messageHandlerComponents: MessageHandlerComponents
    val activityCallback: NotificationActivityCallback
    val activityTracker: ActivityTracker
    val notificationLifecycle: NotificationLifecycle
    val notificationSettings: NotificationSettings
    val inAppMessageLoader: InAppMessageLoader

    /**
     * Each inject method assigns fields on the object passed in, so it has to run before that
     * object reads any of them.
     */
    fun injectNotificationActionService(service: NotificationActionService)

    fun injectInAppMessageView(inAppMessageView: CardAnimationHelper)

    fun injectWebViewActivity(activity: WebViewActivity)

    fun injectNotificationBuildTask(task: NotificationBuildTask)

    fun injectFcmTokenRegistrationTask(task: FcmTokenRegistrationTask)

    fun injectGetInAppMessagesTask(task: GetInAppMessagesTask)

    fun injectPopupDialogActivity(activity: PopupDialogActivity)
}
