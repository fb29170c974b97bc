package ir.dorravo.notification.inappcore

import ir.dorravo.internal.CoreLifecycle

/**
 * Loads in-app messages; loading waits for the SDK's start through [lifecycle].
 */
internal class InAppMessageHandler(val lifecycle: CoreLifecycle)
