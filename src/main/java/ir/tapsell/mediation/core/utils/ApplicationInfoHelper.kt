/*
 * Reads the host app's name, package, version and SDK levels from the Android package manager and
 * the application info. A failed package lookup gives null rather than an exception. Every call
 * reads afresh, and nothing is cached.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/**
 * The host app as its package manager tells it. Values the package manager cannot give are null.
 */
class ApplicationInfoHelper(private val context: Context) {
    /**
     * This is a getter, not a stored value, so every read asks the package manager again. Any
     * exception from the lookup, such as NameNotFoundException, gives null.
     */
    private val packageInfo: PackageInfo?
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    fun label(): String? = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun packageName(): String? = context.packageName

    fun getApplicationVersion(): String? = packageInfo?.versionName

    /**
     * PackageInfoCompat folds versionCode and the major version code into one Long on every API
     * level; e.g. a version code of 42 with no major part gives 42.
     */
    fun getApplicationVersionCode(): Long? = packageInfo?.let { PackageInfoCompat.getLongVersionCode(it) }

    /**
     * The application info holds the minimum SDK only from Android 7.0 (API 24) on.
     */
    fun getApplicationMinSDKVersion(): Int? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo.minSdkVersion else null

    fun getApplicationTargetSDKVersion(): Int? = context.applicationInfo.targetSdkVersion
}
