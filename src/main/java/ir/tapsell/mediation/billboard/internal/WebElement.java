/*
 * Describes an ad element that shows a web page. It keeps the page URL and passes the placement,
 * size, visibility, timing and click settings to BaseElement unchanged. When asked for a view, it
 * builds a JavascriptWebView and starts loading the URL into it.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.Collections;

/**
 * A web page from a URL, with its scripts running. The page itself takes no input: a touch is a
 * click on the element.
 */
public final class WebElement extends BaseElement {
    public final String url;

    public WebElement(String id, String tag, Size size, Position position, Visibility visibility, TriggerTime showAfter, TriggerTime hideAfter, OnClick onClick, String url) {
        // The type is fixed to Web here, so a caller never chooses it.
        super(ElementType.Web, id, tag, size, position, visibility, showAfter, hideAfter, false, onClick, Collections.emptyList());
        this.url = url;
    }

    @Override
    public final View createView(Context context) {
        // Each call builds a new view, so every view it returns loads the page on its own.
        JavascriptWebView view = new JavascriptWebView(context);
        view.loadUrl(url);
        return view;
    }
}
