/*
 * Opens a full-screen web view on a URL from the starting intent. When the intent names the
 * notification it came from, the opening is reported. onCreate needs both the URL and the
 * notification component, and closes the screen without either. The component injects
 * messageSender before it is used. A page that fails to load closes the screen through PageClient.
 */
package ir.dorravo.notification.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.transport.MessageSender

/**
 * Shows the page of a web-view action (ir.dorravo.SHOW_WEBVIEW).
 */
internal class WebViewActivity : Activity() {
    /**
     * Set by injectWebViewActivity in onCreate.
     */
    lateinit var moshi: MetrixMoshi
    lateinit var messageSender: MessageSender

    /**
     * Loads webview_url, keeping the page's links in this view, and reports the opening for the
     * notification named by original_msg_id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("webview_url")
        val component = MetrixInternals.getComponent(NotificationComponent::class.java)
        if (url == null || component == null) {
            finish()
            return
        }
        component.injectWebViewActivity(this)
        val webView = WebView(this)
        // With a client set, the page's links open inside this web view rather than in another
        // app.
        webView.webViewClient = PageClient()
        webView.loadUrl(url)
        setContentView(webView)
        intent.getStringExtra("original_msg_id")?.let {
            messageSender.courier.newMessage(TrackNotification("WebViewOpen", it, mapOf("url" to url)), SendPriority.WHENEVER)
        }
    }

    /**
     * A page that cannot be loaded closes the screen, once the web view is done with the error.
     */
    private inner class PageClient : WebViewClient() {
        // the older form: it is called for the main frame only, on every API level
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            Mlog.warn("Notification", "Web view page failed", "Url" to failingUrl, "Error" to description)
            // Posting delays finish until the web view has returned from this callback.
            view.post { closeAfterError(this@WebViewActivity) }
        }
    }

    companion object {
        /**
         * JvmStatic makes this a plain static method of the activity class for Java callers.
         */
        @JvmStatic
        fun closeAfterError(activity: WebViewActivity) {
            activity.finish()
        }
    }
}
