package ir.dorravo.notification.utils

import android.content.Context
import android.util.DisplayMetrics

import ir.dorravo.internal.log.Mlog

object IconHelper {

    /*This method is used to get an icon url suffix based on device's resolution and concatenate it,
    * Also format string to the desired structure and check validations.*/
    fun getIconForDevice(context: Context, icon: String): String {

        val suffix: String
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.densityDpi
        // Each branch is an upper bound checked in order, so 320 dpi gives "-xh".
        suffix = when {
            density <= DisplayMetrics.DENSITY_MEDIUM -> "-m"
            density <= DisplayMetrics.DENSITY_HIGH -> "-h"
            density <= DisplayMetrics.DENSITY_XHIGH -> "-xh"
            density <= DisplayMetrics.DENSITY_XXHIGH -> "-xxh"
            density <= DisplayMetrics.DENSITY_XXXHIGH -> ""
            else -> "-xxh"
        }

        // Add icon url suffix, (Based on the device's resolutions)
        val iconUrl = icon.substring(0, icon.lastIndexOf('.')) + suffix + icon.substring(icon.lastIndexOf('.'))
        Mlog.trace(
            "Notification",
            "Notification icon url for this device ",
            "Density" to displayMetrics.densityDpi.toString(),
            "Icon url" to iconUrl
        )
        // The suffix goes before the extension, so "icon.png" with "-h" gives "icon-h.png". An icon
        // without a dot throws.
        return iconUrl
    }

    /*
    * Gets a material icon name and returns its resource id
    * */
    internal fun getIconResourceByMaterialName(context: Context, materialIconName: String?): Int {
        // Null or blank gives 0, which getIdentifier also returns when no drawable matches.
        if (materialIconName.isNullOrBlank()) return 0
        // If icon name is the exact name of a drawable in the app's drawables, that drawable is used
        val applicationDrawableIconId = context.getResources().getIdentifier(
            materialIconName, //text of the material icon
            "drawable", context.getPackageName()
        )
        // An app drawable with the exact name wins over the bundled metrix_ic_ icons.
        return if (applicationDrawableIconId > 0) {
            applicationDrawableIconId
        } else {
            // Dashes and spaces become underscores, so "arrow-back" looks up
            // "metrix_ic_arrow_back".
            val sanitizedIconName = "metrix_ic_${materialIconName.replace("[- ]".toRegex(), "_")}"
            // If icon name belongs to the icons that sdk packages, icon ids will be used
            context.getResources().getIdentifier(
                sanitizedIconName, //text of the material icon
                "drawable", context.getPackageName()
            )
        }
    }

}
