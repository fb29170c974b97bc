/*
 * Holds per-report values: a fixed public key literal, an environment name picked once at
 * construction by development(), and the stored config.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.development

/**
 * What goes with every report: the project's public key (from its DSN), the environment named in
 * the envelope header, and the config that switches the periodic report on.
 */
internal class SentrySettings(val config: SentryConfig) {
    val publicKey = "sdk-vendor-public-key"

    val environment = if (development()) "development" else "production"
}
