/*
 * Static helper that turns a URL string into a view intent and starts it with the given context.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
    private LinkOpener() {
    }

    /**
     * Opens the link in the app that handles it, such as the browser, in a task of its own.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this flag, starting an activity from a context that is not an activity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
