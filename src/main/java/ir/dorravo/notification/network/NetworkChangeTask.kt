/*
 * Acts as a function object whose invocation asks the component's FCM service manager to register
 * the push token again.
 */
package ir.dorravo.notification.network

import ir.dorravo.notification.component.NotificationComponent

/**
 * Runs when a validated network appears: the push token, which needs the network, is registered
 * again.
 */
internal class NetworkChangeTask(private val component: NotificationComponent) : () -> Unit {
    override fun invoke() {
        component.fcmServiceManager.registerToken()
    }
}
