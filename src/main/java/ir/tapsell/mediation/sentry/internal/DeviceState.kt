/*
 * Reads device memory from the activity manager and exposes the default display, fetching both
 * system services once at construction.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager

/**
 * The device's memory and display as Android tells them.
 */
internal class DeviceState(context: Context) {
    /**
     * Cast with as?, so a missing activity manager leaves this null instead of throwing.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    /**
     * Fetched once when the object is built and reused by every caller.
     */
    @Suppress("DEPRECATION")
    val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    /**
     * The memory at the time of each read; no value without the activity manager.
     */
    val snapshot: Lazy<MemorySnapshot?>
        get() = lazyOf(activityManager?.let { manager ->
            ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
                .run { MemorySnapshot(totalMem, availMem, lowMemory) }
        })

    /**
     * Byte counts from ActivityManager.MemoryInfo, e.g. a totalMemory of 4294967296 on a 4 GiB
     * device. lowMemory is the system's own low-memory flag.
     */
    class MemorySnapshot(val totalMemory: Long, val availableMemory: Long, val lowMemory: Boolean)
}

/**
 * The display's full size in pixels, system bars included.
 */
@Suppress("DEPRECATION")
internal fun Display.getScreenSize(): Point = Point().also { getRealSize(it) }
