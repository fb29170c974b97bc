/*
 * Builds and shows an alert whose title and message come from string resources filled with the
 * channel name and the app name. The positive button runs onOpenSettings and the negative button
 * runs onCancel, so the caller decides what each choice does.
 */
package ir.dorravo.notification.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import ir.dorravo.notification.R

internal object PermissionDialog {

    fun show(
        activity: Activity,
        channelName: String,
        appName: String,
        onOpenSettings: () -> Unit,
        onCancel: () -> Unit
    ) {
        // String.format uses the default locale, and each resource is expected to hold one
        // placeholder for its argument.
        val title = String.format(
            activity.getString(R.string.metrix_permission_not_available_title),
            channelName
        )
        val message = String.format(
            activity.getString(R.string.metrix_permission_not_available_message),
            appName
        )
        // Dismissing the dialog with back or by tapping outside runs neither callback.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.metrix_permission_not_available_open_settings_option,
                DialogInterface.OnClickListener { _, _ -> onOpenSettings() }
            )
            .setNegativeButton(
                android.R.string.no,
                DialogInterface.OnClickListener { _, _ -> onCancel() }
            )
            .show()
    }
}
