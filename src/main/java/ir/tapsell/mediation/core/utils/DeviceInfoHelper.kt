/*
 * Reports the OS version, hardware names, ABI, screen orientation and density, and a root check.
 * Each value is read straight from android.os.Build, the file system or the current resource
 * configuration at the time of the call.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.io.File

/**
 * The device and its system, from Build and the app's resources.
 */
class DeviceInfoHelper(private val context: Context) {
    fun getOSVersion(): String? = Build.VERSION.RELEASE

    fun getOSVersionCode(): Int = Build.VERSION.SDK_INT

    /**
     * A build signed with test keys, or an su binary in one of the usual places, counts as rooted.
     */
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }

    fun getDeviceBrand(): String? = Build.BRAND

    fun getDeviceModel(): String? = Build.MODEL

    /**
     * SUPPORTED_ABIS lists ABIs in order of preference, so the first is the primary one; an empty
     * array gives null.
     */
    fun getProcessorArchitecture(): String? = Build.SUPPORTED_ABIS.firstOrNull()

    fun getDeviceManufacturer(): String? = Build.MANUFACTURER

    /**
     * Only portrait and landscape are named; an undefined orientation, or any other value, gives
     * null.
     */
    fun getScreenOrientation(): String? = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> null
    }

    /**
     * densityDpi is the screen's density bucket in dots per inch, e.g. 480 on an xxhdpi screen.
     */
    fun getScreenDensity(): Int? = context.resources.displayMetrics.densityDpi
}
