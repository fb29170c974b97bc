/*
 * Every level is formatted the same way: a bracketed tag prefix, the message, two spaces and the
 * key: value pairs joined by commas, then any stack trace on its own lines. All of it is sent
 * through Log.println under one fixed tag.
 */
package ir.dorravo.internal.log

import android.util.Log

/**
 * The SDK's logger. Every line goes to logcat under one tag; the caller's tag (and sub-tag) lead
 * the message and the data pairs follow it.
 */
object Mlog {
    private const val TAG = "Metrix"

    fun trace(tag: String, msg: String, vararg data: Pair<String, Any?>) =
        log(Log.VERBOSE, "[$tag] $msg", null, data)

    fun debug(tag: String, msg: String, vararg data: Pair<String, Any?>) =
        log(Log.DEBUG, "[$tag] $msg", null, data)

    fun info(tag: String, msg: String, vararg data: Pair<String, Any?>) =
        log(Log.INFO, "[$tag] $msg", null, data)

    /**
     * A String third argument cannot match the Pair vararg, so info("Notification", "Notification
     * Action", "Executing Rate Action") resolves here and logs "[Notification] [Notification
     * Action] Executing Rate Action".
     */
    fun info(tag: String, subTag: String, msg: String) =
        log(Log.INFO, "[$tag] [$subTag] $msg", null, emptyArray())

    fun warn(tag: String, msg: String, vararg data: Pair<String, Any?>) =
        log(Log.WARN, "[$tag] $msg", null, data)

    fun warn(tag: String, msg: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        log(Log.WARN, "[$tag] $msg", throwable, data)

    fun error(tag: String, msg: String, vararg data: Pair<String, Any?>) =
        log(Log.ERROR, "[$tag] $msg", null, data)

    fun error(tag: String, msg: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        log(Log.ERROR, "[$tag] $msg", throwable, data)

    /**
     * This goes straight to Log.wtf, without a tag prefix or data formatting.
     */
    fun wtf(msg: String, throwable: Throwable) {
        Log.wtf(TAG, msg, throwable)
    }

    private fun log(priority: Int, msg: String, throwable: Throwable?, data: Array<out Pair<String, Any?>>) {
        // For example, ("Event" to "x", "Code" to 500) becomes "  Event: x, Code: 500".
        val dataText = if (data.isEmpty()) "" else data.joinToString(prefix = "  ") { "${it.first}: ${it.second}" }
        // A null throwable adds nothing after the data.
        val stackTrace = throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""
        Log.println(priority, TAG, msg + dataText + stackTrace)
    }
}
