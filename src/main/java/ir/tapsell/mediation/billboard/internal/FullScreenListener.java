/*
 * Keeps page.activity set from onCreate until onDestroy. At onDestroy the listener also leaves the
 * CallbackRegistry, so no later activity finds it.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.ViewGroup;

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;

import java.util.List;

/**
 * Joins a full-screen page to the FullScreenAdActivity started for it: the activity shows the
 * page's container and draws it, hands back presses to the ad's back-button handlers and lets go
 * of the page when it ends.
 */
public final class FullScreenListener {
    public final FullScreenAdPage page;

    public FullScreenListener(FullScreenAdPage page) {
        this.page = page;
    }

    public final void onCreate(FullScreenAdActivity activity) {
        page.activity = activity;
        // A view can have only one parent, and setContentView throws IllegalStateException for a
        // view that still has one. The container is therefore detached from any earlier parent
        // first.
        ViewGroup parent = (ViewGroup) page.container.getParent();
        if (parent != null) parent.removeView(page.container);
        activity.setContentView(page.container);
        page.draw();
    }

    /**
     * Without a back-button element the press is ignored.
     */
    public final void onBackPressed() {
        List<BackButtonHandler> handlers = page.component.elementRegistry().handlers.get(page.adData.adId);
        if (handlers == null) return;
        // Every handler registered for the ad runs, in registration order.
        for (BackButtonHandler handler : handlers) {
            handler.invoke();
        }
    }

    public final void onDestroy() {
        page.activity = null;
        page.callbacks.listeners.remove(page.adData.adId);
    }
}
