/*
 * Mutable holder. Only context is set at construction; the callbacks, container, click and layout
 * callbacks stay null until assigned, so they must be set before they are read.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * What an AdPresenter is built from: the container it draws the ad into and the callbacks of the
 * view that hosts it.
 */
public final class PresenterBuilder {
    public final Context context;
    public PresenterCallbacks callbacks;
    public FrameLayout container;
    public ClickCallback clickCallback;
    public LayoutCallback layoutCallback;

    public PresenterBuilder(Context context) {
        this.context = context;
    }
}
