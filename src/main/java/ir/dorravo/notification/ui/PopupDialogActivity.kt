package ir.dorravo.notification.ui

import android.app.Activity
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.actionsupport.ActionEnvironment
import ir.dorravo.notification.transport.MessageSender
import ir.dorravo.notification.utils.FileDownloader

/**
 * Shows a dialog action (ir.dorravo.OPEN_DIALOG) with its buttons and inputs.
 */
internal class PopupDialogActivity : Activity() {
    lateinit var moshi: MetrixMoshi
    lateinit var actionEnvironment: ActionEnvironment
    lateinit var messageSender: MessageSender
    lateinit var fileDownloader: FileDownloader
}
