/*
 * Passes a push token to two other modules by calling a static setter on each through Reflection,
 * naming each module only by a class-name string with no import. Each call sits in its own
 * runCatching, so a failure of the first, such as its class not being found, is only logged as a
 * warning and the second call is still made.
 */
package ir.dorravo.notification.fcm

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Reflection

internal object FcmTokenRegistrar {
    /**
     * Shared tag for all four result log lines.
     */
    private const val FCM_TOKEN_TAG = "FcmToken"

    // Forwards the token to the analytics and attribution modules through reflection
    fun registerFcmToken(token: String) {
        runCatching {
            // The $ in the class name is the JVM binary name of the nested class User inside
            // MetrixAnalytics.
            Reflection.invokeStaticMethod(
                className = "ir.dorravo.analytics.MetrixAnalytics\$User",
                methodName = "setFcmToken",
                parameters = arrayOf(String::class.java),
                token
            )
        }.onSuccess {
            Mlog.info(
                tag = FCM_TOKEN_TAG,
                msg = "Analytics Registration done"
            )
        }.onFailure {
            // The throwable is passed on so the warning keeps the cause.
            Mlog.warn(
                tag = FCM_TOKEN_TAG,
                msg = "Analytics Registration failed",
                it
            )
        }

        // This call runs whatever the analytics call's outcome was.
        runCatching {
            Reflection.invokeStaticMethod(
                className = "ir.dorravo.attribution.MetrixAttribution",
                methodName = "setPushToken",
                parameters = arrayOf(String::class.java),
                token
            )
        }.onSuccess {
            Mlog.info(
                tag = FCM_TOKEN_TAG,
                msg = "Attribution Registration done"
            )
        }.onFailure {
            Mlog.warn(
                tag = FCM_TOKEN_TAG,
                msg = "Attribution Registration failed",
                it
            )
        }
    }
}
