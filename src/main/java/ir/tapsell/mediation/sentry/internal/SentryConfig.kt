package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.BaseConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * The error reporter's remote config (sentryReportEnabled, sentryReportInterval), kept in storage.
 */
internal class SentryConfig(storage: TapsellStorage, moshi: TapsellMoshi) : BaseConfig("sentry_config", storage, moshi)
