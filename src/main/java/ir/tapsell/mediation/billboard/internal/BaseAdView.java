/*
 * appear is the one fixed step: make the view, attach it, then hand the rest to the subclass; the
 * other hooks are left to subclasses.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A view that shows an ad inside the app's layout.
 */
public abstract class BaseAdView {
    public final AdPresenterHost host;
    public View view;

    public BaseAdView(AdPresenterHost host) {
        this.host = host;
    }

    public final void fail(Throwable error) {
        // Failures go to the host given at construction.
        host.onAdViewFailed(error);
    }

    /**
     * Creates the view, adds it to the parent and lets it appear there.
     */
    public final void appear(ViewGroup parent, AppearArgs appearArgs) {
        // view is set before onAppear, so subclasses can use it there; it stays null until appear
        // runs.
        this.view = createView(parent.getContext());
        parent.addView(this.view);
        onAppear(parent.getContext(), appearArgs);
    }

    public abstract View createView(Context context);

    public abstract void onDisappear();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void applyConstraints(Context context, ConstraintSet constraintSet);

    public abstract void onAppear(Context context, AppearArgs appearArgs);

    public abstract void onDestroy();
}
