/*
 * Sets the launcher icon badge count via ShortcutBadger.applyCount.
 */
package ir.dorravo.notification.utils

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

internal fun applyShortcutBadge(context: Context, badge: Int) {
    ShortcutBadger.applyCount(context, badge)
}
