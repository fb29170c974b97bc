/*
 * Runs at pre-initialization. It builds the error-report components from the core component and
 * hooks them into logging and scheduling.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.sentry.internal.SentryLogReporter

/**
 * Starts error reporting: Tlog's errors become reports, and the periodic report is scheduled or
 * cancelled as the config says.
 */
class SentryInitializer : TapsellComponentInitializer {
    override fun preInitialize(context: Context) {
        // Without a registered core component nothing is set up, and later report tasks find no
        // component and fail.
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return
        val sentry = SentryComponent(core)
        // Registered before logging and scheduling start, so that SentryReportTask, which looks
        // the component up, can find it.
        TapsellInternals.registerComponent(TapsellInternals.SENTRY, SentryComponent::class.java, sentry)
        Tlog.reporter = SentryLogReporter(sentry.reporter)
        sentry.scheduler.scheduleReports()
    }
}
