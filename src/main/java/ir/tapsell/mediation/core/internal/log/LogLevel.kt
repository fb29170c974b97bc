/*
 * Severity levels for Tlog, each carrying the priority it is printed with.
 */
package ir.tapsell.mediation.core.internal.log

import android.util.Log

/**
 * priority is the matching android.util.Log priority.
 */
enum class LogLevel(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARNING(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT)
}
