package ir.dorravo.notification.actionsupport

import android.content.Context
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.messages.downstream.NotificationMessage

class ActionContext(
    val message: NotificationMessage?,
    val messageId: String,
    val context: Context,
    val moshi: MetrixMoshi
) {
    /**
     * This is evaluated once on first access and is null when message is null.
     */
    val lazyDelegate: Lazy<String?> = lazy { message?.pk }
}
