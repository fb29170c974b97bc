package ir.dorravo.notification.utils

import android.content.Context
import android.os.PowerManager

/**
 * Simple component useful for waking screen
 *
 *
 * Acquires a wake lock with a timeout and releases it right away
 * to wake the device.
 *
 *
 */
class ScreenWaker(private val context: Context) {

    private val wakeLogTag = "ir.dorravo:WAKE_LOCK"

    /**
     * Just wakes the device one time
     */
    fun wakeScreen() {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(805306378, wakeLogTag)
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes, just in case*/)
        // Released at once, so the timeout only bounds the hold if release is never reached.
        wakeLock.release()
    }
}
