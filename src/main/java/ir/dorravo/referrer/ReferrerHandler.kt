/*
 * Stores one boolean per store under referrer_captured_ plus the source's name, false by default.
 * ReferrerData is sent upstream only while that flag is still false.
 */
package ir.dorravo.referrer

import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.messaging.Courier
import ir.dorravo.internal.messaging.SendPriority

/**
 * Keeps, for each store, whether its referrer was captured, and sends the first capture of each
 * store upstream; later ones, in this start or the next, are dropped.
 */
class ReferrerHandler internal constructor(
    private val courier: Courier,
    private val storage: MetrixStorage
) {
    fun isReferrerCaptured(sourceType: DeviceStoreSourceType): Boolean = captured(sourceType).get()

    /**
     * Synchronized so two captures of the same store can't both see false and both send; the flag
     * is set before the data is sent.
     */
    @Synchronized
    internal fun onReferrerData(sourceType: DeviceStoreSourceType, data: ReferrerData) {
        val captured = captured(sourceType)
        if (captured.get()) return
        captured.set(true)
        courier.newMessage(data, SendPriority.WHENEVER)
    }

    private fun captured(sourceType: DeviceStoreSourceType) =
        storage.storedBoolean("referrer_captured_${sourceType.name}", false)
}
