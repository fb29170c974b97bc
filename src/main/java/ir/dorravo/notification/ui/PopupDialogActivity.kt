/*
 * Builds a dialog screen from a DialogAction passed as JSON in the starting intent, with an
 * optional NotificationMessage passed the same way. onCreate reads both and has the notification
 * component inject its fields. It then lays out the icon, content, input fields and buttons in a
 * scroll view. A button click starts the button's action in the background, reports the typed
 * inputs when there is a notification, and closes the screen.
 */
package ir.dorravo.notification.ui

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionEnvironment
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.core.NotificationSchedulers
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.transport.MessageSender
import ir.dorravo.notification.utils.FileDownloader
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.notification.utils.rx.justDo

/**
 * Shows a dialog action (ir.dorravo.OPEN_DIALOG) with its buttons and inputs.
 */
internal class PopupDialogActivity : Activity() {
    /**
     * These four fields are set by injectPopupDialogActivity in onCreate and have no value before
     * it.
     */
    lateinit var moshi: MetrixMoshi
    lateinit var actionEnvironment: ActionEnvironment
    lateinit var messageSender: MessageSender
    lateinit var fileDownloader: FileDownloader

    /**
     * The dialog's title, icon, content, one text field per input and one button per
     * NotificationButton, in button order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionJson = intent.getStringExtra("data_action")
        val component = MetrixInternals.getComponent(NotificationComponent::class.java)
        // Without an action or a started notification component there is nothing to show, so the
        // screen closes at once.
        if (actionJson == null || component == null) {
            finish()
            return
        }
        component.injectPopupDialogActivity(this)
        val dialog = moshi.adapter(DialogAction::class.java).fromJson(actionJson)!!
        // Null for a dialog that isn't tied to a notification, and then button clicks are not
        // reported.
        val message = intent.getStringExtra("data_notification")?.let { NotificationMessageJsonAdapter(moshi.moshi).fromJson(it) }

        title = dialog.title
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // The icon loads in the background while the content shows right away.
        dialog.iconUrl?.let { layout.addView(icon(it)) }
        layout.addView(TextView(this).apply { text = dialog.content })
        // Maps each input name to its field and adds each field to the layout in input order.
        val inputs = dialog.inputs.associateWith { name -> EditText(this).apply { hint = name }.also(layout::addView) }
        // Ids are paired with buttons before sorting, so each button keeps its own id whatever its
        // order. Buttons with order 2, 0, 1 are shown as 0, 1, 2.
        dialog.buttons.zip(getNotificationButtonIds(dialog.buttons)).sortedBy { it.first.order }.forEach { (button, id) ->
            layout.addView(Button(this).apply {
                text = button.text
                setOnClickListener { onButtonClick(button, id, message, inputs) }
            })
        }
        setContentView(ScrollView(this).apply { addView(layout) })
    }

    /**
     * The downloaded file is deleted right after decoding. A file that doesn't decode gives null,
     * which RxJava's map rejects, so it ends in the warning.
     */
    private fun icon(url: String) = ImageView(this).also { view ->
        fileDownloader.download(url)
            .map { file -> BitmapFactory.decodeFile(file.path).also { file.delete() } }
            .subscribeOn(NotificationSchedulers.ioScheduler)
            .subscribe({ runOnUiThread { view.setImageBitmap(it) } }, { Mlog.warn("Notification", "Dialog icon failed", it, "Url" to url) })
    }

    /**
     * Runs the button's action and, for a notification's dialog, reports the button with what was
     * typed into each input; then the dialog goes.
     */
    private fun onButtonClick(button: NotificationButton, id: String, message: NotificationMessage?, inputs: Map<String, EditText>) {
        val messageId = message?.messageId.orEmpty()
        // The action runs asynchronously and any error is logged under Notification; the screen
        // doesn't wait for it.
        button.action.executeAsync(ActionContext(message, messageId, actionEnvironment.context, actionEnvironment.moshi))
            .justDo("Notification")
        if (message != null) {
            // Each input name maps to its typed text, plus buttonId. An input that is itself named
            // buttonId is overwritten by the button's id, because the right side of + wins.
            val data = inputs.mapValues { it.value.text.toString() } + ("buttonId" to id)
            messageSender.courier.newMessage(TrackNotification("DialogClick", messageId, data), SendPriority.WHENEVER)
        }
        // The screen closes whether or not a notification was reported.
        finish()
    }
}
