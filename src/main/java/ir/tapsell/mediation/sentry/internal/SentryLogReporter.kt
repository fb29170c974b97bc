/*
 * Acts as Tlog's reporter function: each logged call becomes an envelope call, built by the event
 * reporter and then enqueued.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.ioExecutor
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.callBy

/**
 * Sends what Tlog hears at its reported levels as an error report, off the caller's thread. A report
 * that cannot be built or sent is logged as a warning only, so that it reports nothing itself.
 */
internal class SentryLogReporter(
    private val reporter: SentryEventReporter
) : (LogLevel, String?, Throwable?, Map<String, String>) -> Unit {
    /**
     * Returns at once; the work is handed to ioExecutor.
     */
    override fun invoke(level: LogLevel, message: String?, error: Throwable?, metadata: Map<String, String>) {
        ioExecutor {
            // runCatching covers building and enqueueing. A server or network failure arrives
            // later through callBy's onFailure, which also goes to warn, and a success does
            // nothing.
            runCatching { reporter.buildEnvelopeCall(message, level, metadata, error).callBy({}, ::warn) }
                .onFailure(::warn)
        }
    }

    private fun warn(error: Throwable) {
        Tlog.warn(LogTag.T_TAPSELL(), TapsellInternals.SENTRY, "Error report not sent", "Error" to error.message)
    }
}
