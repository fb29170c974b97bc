/*
 * A function object that builds a new WebViewActionJsonAdapter from a Moshi instance; the
 * companion holds one shared instance to pass wherever a factory is needed.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.WebViewActionJsonAdapter

class WebViewActionAdapterFactory : (Moshi) -> WebViewActionJsonAdapter {
    override fun invoke(moshi: Moshi): WebViewActionJsonAdapter {
        return WebViewActionJsonAdapter(moshi)
    }

    companion object {
        @JvmField
        val instance = WebViewActionAdapterFactory()
    }
}
