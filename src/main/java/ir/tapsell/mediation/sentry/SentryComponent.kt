/*
 * Wires the error reporter's object graph from the core component. The stored config feeds the
 * settings, and both feed the event reporter and the report scheduler. Properties initialize in
 * declaration order, so each one may use the ones above it; moving one above a property it needs
 * would hand it an uninitialized value.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.internal.DeviceState
import ir.tapsell.mediation.sentry.internal.SentryComponents
import ir.tapsell.mediation.sentry.internal.SentryConfig
import ir.tapsell.mediation.sentry.internal.SentryEventReporter
import ir.tapsell.mediation.sentry.internal.SentryReportScheduler
import ir.tapsell.mediation.sentry.internal.SentrySettings

/**
 * The error reporter's objects, registered under TapsellInternals.SENTRY.
 */
internal class SentryComponent(core: CoreComponent) : TapsellModuleComponent {
    val config = SentryConfig(core.storage, core.moshi)

    val settings = SentrySettings(config)

    /**
     * The reporter gets its own helper instances, each bound to the core context, plus the holder
     * of the JSON adapters and the HTTP client.
     */
    val reporter = SentryEventReporter(
        core.context,
        GoogleServicesHelper(core.context),
        DeviceInfoHelper(core.context),
        DeviceState(core.context),
        DeviceIdHelper(core.context),
        ApplicationInfoHelper(core.context),
        SentryComponents(core.moshi),
        settings
    )

    /**
     * Built last because it needs the reporter, settings and config that are set up above.
     */
    val scheduler = SentryReportScheduler(settings, core.taskScheduler, reporter, config, core.storage)
}
