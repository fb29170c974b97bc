/*
 * Base class for a store's referrer source. A subclass connects to its store and reports captured
 * data or a failure through the two methods here.
 */
package ir.dorravo.referrer

import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.log.Mlog

/**
 * A store's referrer service. What it captures goes to the handler once the start is complete.
 */
abstract class ReferrerSource(
    private val handler: ReferrerHandler,
    private val lifecycle: CoreLifecycle
) {
    abstract val sourceType: DeviceStoreSourceType

    abstract fun connect()

    fun onReferrerData(data: ReferrerData) {
        lifecycle.waitForPostInit { handler.onReferrerData(sourceType, data) }
    }

    fun onCaptureFailed() {
        // A failure is only logged. The flag stays false, so isReferrerCaptured still returns
        // false.
        Mlog.error("Referrer", "Capturing referrer data of ${sourceType.name} failed for good")
    }
}
