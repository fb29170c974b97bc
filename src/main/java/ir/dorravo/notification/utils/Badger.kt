package ir.dorravo.notification.utils

import android.content.Context

internal fun applyShortcutBadge(context: Context, badge: Int) {
}
