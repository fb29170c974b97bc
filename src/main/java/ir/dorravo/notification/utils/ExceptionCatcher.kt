package ir.dorravo.notification.utils

import ir.dorravo.internal.log.Mlog

internal object ExceptionCatcher {

    /*
    * Gets a method block and calls it in a try catch block. In the case of an exception, log the exception.
    * */
    fun catchAllUnhandledErrors(threadName: String = "", function: () -> Unit) {
        try {
            function.invoke()
        } catch (throwable: Throwable) {
            // Catches Throwable, so Errors are logged and swallowed too, and the caller never sees
            // them.
            Mlog.wtf("Unhandled error occurred in $threadName", MetrixNotificationUnhandledException(throwable))
        }
    }
}
