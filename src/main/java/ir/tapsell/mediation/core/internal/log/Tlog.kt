/*
 * Formats a log record into one line and prints it, then hands error and assert records to an
 * optional reporter. Each public method fixes the level and calls log, with the parts it does not
 * take set to null or empty.
 */
package ir.tapsell.mediation.core.internal.log

import android.util.Log

/**
 * Writes to the Android log under tag. The line holds the sub-tag, the message and the data pairs,
 * and the throwable's stack trace follows it.
 */
object Tlog {
    /**
     * Hears every record at ERROR and ASSERT: its level, message, throwable and, as text, its tag,
     * sub-tag and data. The error reporter sets it when it starts.
     */
    @Volatile
    var reporter: ((LogLevel, String?, Throwable?, Map<String, String>) -> Unit)? = null

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.VERBOSE, tag, null, message, null, data)

    fun trace(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.VERBOSE, tag, subTag, message, null, data)

    fun debug(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.DEBUG, tag, subTag, message, null, data)

    fun warn(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.WARNING, tag, subTag, message, null, data)

    fun error(tag: String, subTag: String, message: String, vararg data: Pair<String, Any?>) =
        log(LogLevel.ERROR, tag, subTag, message, null, data)

    fun error(tag: String, message: String, throwable: Throwable) =
        log(LogLevel.ERROR, tag, null, message, throwable, emptyArray())

    /**
     * The throwable's own message stands in for the message.
     */
    fun error(tag: String, throwable: Throwable) =
        log(LogLevel.ERROR, tag, null, null, throwable, emptyArray())

    fun wtf(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        log(LogLevel.ASSERT, tag, null, message, throwable, data)

    private fun log(
        level: LogLevel,
        tag: String,
        subTag: String?,
        message: String?,
        throwable: Throwable?,
        data: Array<out Pair<String, Any?>>
    ) {
        // For example, sub-tag "Init", message "Done" and data ("a" to 1) give the line "[Init]
        // Done  {a=1}".
        val line = buildString {
            if (subTag != null) append('[').append(subTag).append("] ")
            // With neither a message nor a throwable message, the line starts empty.
            append(message ?: throwable?.message ?: "")
            if (data.isNotEmpty()) append(data.joinToString(", ", "  {", "}") { "${it.first}=${it.second}" })
            if (throwable != null) append('\n').append(Log.getStackTraceString(throwable))
        }
        Log.println(level.priority, tag, line)
        if (level == LogLevel.ERROR || level == LogLevel.ASSERT) {
            // The reporter receives the raw message, which may be null, not the built line. The
            // field is read once through ?., so the check and the call use the same reporter.
            reporter?.invoke(level, message, throwable, buildMap {
                put("Tag", tag)
                if (subTag != null) put("Sub Tag", subTag)
                // Data values become text through toString, so a null value is sent as the string
                // "null". A data key named Tag or Sub Tag replaces that entry.
                data.forEach { put(it.first, it.second.toString()) }
            })
        }
    }
}
