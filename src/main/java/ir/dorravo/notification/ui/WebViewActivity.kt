package ir.dorravo.notification.ui

import android.app.Activity
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.transport.MessageSender

/**
 * Shows the page of a web-view action (ir.dorravo.SHOW_WEBVIEW).
 */
internal class WebViewActivity : Activity() {
    lateinit var moshi: MetrixMoshi
    lateinit var messageSender: MessageSender
}
