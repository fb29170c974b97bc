package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class FullScreenAdPage extends AdPage {
    public FullScreenAdActivity activity;
    public final CallbackRegistry callbacks;

    public FullScreenAdPage(BillboardAdData adData, FrameLayout container) {
        super(adData, container);
        this.callbacks = ((ComponentBridge) this.component).getCallbackRegistry();
    }

    @Override
    public final void attach(Context context) {
        this.rootLayout = createRootLayout();
        this.container.addView(this.rootLayout);
    }

    @Override
    public final void show(Context context) {
        // The listener is registered under the ad id before launch. The activity gets the same id
        // as an extra and can look it up.
        this.callbacks.listeners.put(this.adData.adId, new FullScreenListener(this));
        Pair pairTo = TuplesKt.to("fullscreen-ad-id", this.adData.adId);
        Intent intent = new Intent(context, (Class<?>) FullScreenAdActivity.class);
        intent.putExtra((String) pairTo.getFirst(), (String) pairTo.getSecond());
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(268435456);
        // The new-task flag allows starting from a context that is not an Activity.
        context.startActivity(intent);
    }

    @Override
    public final void hide() {
        // No-op until an activity has been assigned.
        FullScreenAdActivity fullScreenAdActivity = this.activity;
        if (fullScreenAdActivity != null) {
            fullScreenAdActivity.close();
        }
    }
}
