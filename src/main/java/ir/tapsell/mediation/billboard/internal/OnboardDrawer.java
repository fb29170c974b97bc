/*
 * Calls attach and then show on the page with the same context, in that order, on the caller's
 * thread.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

/**
 * Puts a registered onboard ad on screen: attaches its page to its container and shows it.
 */
public final class OnboardDrawer {
    public final void draw(Context context, AdPage page) {
        page.attach(context);
        page.show(context);
    }
}
