/*
 * Overrides no WebChromeClient method, so every callback keeps the platform default; it holds the
 * JavascriptWebView it was made for.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.WebChromeClient;

/**
 * The chrome client of a JavascriptWebView: the platform's handling of its pages' dialogs, console
 * and progress.
 */
public final class JavascriptChromeClient extends WebChromeClient {
    public final JavascriptWebView webView;

    public JavascriptChromeClient(JavascriptWebView webView) {
        this.webView = webView;
    }
}
