/*
 * Provides a full-size, centred WebView that runs JavaScript, starts with its cache cleared,
 * allows mixed content and ignores user input; callFunction calls a script function with string
 * arguments.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import kotlin.collections.ArraysKt;

public final class JavascriptWebView extends WebView {
    public JavascriptWebView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new JavascriptChromeClient(this));
        clearCache(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        disableInteraction();
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public static void noOp(View it) {
    }

    public final void disableInteraction() {
        setClickable(false);
        setEnabled(false);
        setLongClickable(false);
        setOnLongClickListener(JavascriptWebView::consumeLongClick);
        setOnClickListener(JavascriptWebView::noOp);
        // Every touch is consumed here and turned into performClick, which reaches the no-op click
        // listener, so the page never receives touches.
        setOnTouchListener((view, event) -> {
            performClick();
            return true;
        });
    }

    public static boolean consumeLongClick(View it) {
        return true;
    }

    public final void callFunction(String functionName, String... args) {
        // Each argument is passed through JsArgumentFormatter, then joined with commas with no
        // length limit; callFunction("play", a, b) gives "play(" + f(a) + "," + f(b) + ");" with f
        // the formatter, no arguments give "play();", and the script's result is discarded.
        String command = ArraysKt.joinToString(args, ",", functionName + "(", ");", -1, "...", JsArgumentFormatter.INSTANCE);
        evaluateJavascript(command, null);
    }
}
