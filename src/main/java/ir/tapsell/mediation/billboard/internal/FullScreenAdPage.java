/*
 * Full-screen page that shows by launching FullScreenAdActivity instead of drawing in place.
 * attach builds the root layout into the container. show registers a listener for the ad id in the
 * component's callback registry, then starts the activity with the ad id as an extra. hide closes
 * the activity only if one has been set.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;

public abstract class FullScreenAdPage extends AdPage {
    public FullScreenAdActivity activity;
    public final CallbackRegistry callbacks;

    public FullScreenAdPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
        this.callbacks = this.component.getCallbackRegistry();
    }

    @Override
    public final void attach(Context context) {
        this.rootLayout = createRootLayout();
        this.container.addView(this.rootLayout);
    }

    @Override
    public final void show(Context context) {
        // The listener is stored before the activity starts. A listener stored earlier under the
        // same ad id is replaced.
        this.callbacks.listeners.put(this.adData.adId, new FullScreenListener(this));
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        intent.putExtra("fullscreen-ad-id", this.adData.adId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void hide() {
        FullScreenAdActivity fullScreenAdActivity = this.activity;
        if (fullScreenAdActivity != null) {
            fullScreenAdActivity.close();
        }
    }
}
