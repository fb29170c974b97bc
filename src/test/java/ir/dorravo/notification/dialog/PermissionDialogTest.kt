/*
 * Checks that PermissionDialog.show builds an AlertDialog from its two strings, with the first in
 * the title and the second in the message, and that it wires the positive button to the first
 * callback. The dialog is read back through ShadowAlertDialog. The main looper is idled after the
 * click because AlertDialog delivers button callbacks through its handler rather than inside
 * performClick.
 */
package ir.dorravo.notification.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {

    @Test
    fun showsTheAppStringsAndRunsTheChosenButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chosen = mutableListOf<String>()

        // The third argument runs for the positive button and the fourth for cancel. Each appends
        // its own marker so the assertion can tell which one fired.
        PermissionDialog.show(activity, "News", "Sample", { chosen += "settings" }, { chosen += "cancel" })

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Notifications of \"News\" are off", shadowOf(dialog).title)
        assertEquals("Sample can't show you notifications until you allow them in its settings.", shadowOf(dialog).message)
        val open = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Open settings", open.text)
        open.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("settings"), chosen)
    }
}
