package ir.dorravo.notification

import ir.dorravo.notification.process.BuildStep

/**
 * The name under which a build step's settings are stored; it does not change when steps are
 * reordered.
 */
internal fun buildStepKey(buildStep: BuildStep): String = buildStep.name.lowercase()
