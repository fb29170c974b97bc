package ir.dorravo.notification.utils

import android.webkit.URLUtil

/**
 * True for an http or https URL; null is not one.
 */
internal fun String?.isValidWebUrl(): Boolean = URLUtil.isHttpUrl(this) || URLUtil.isHttpsUrl(this)
