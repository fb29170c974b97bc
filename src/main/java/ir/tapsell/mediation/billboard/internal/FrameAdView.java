/*
 * Ad view backed by a plain FrameLayout whose content is driven by an AdPresenter. createView
 * supplies the FrameLayout. onAppear builds a presenter whose context, hide, click and layout
 * callbacks are wired to this view, and starts it for the stored ad id. onDestroy releases the
 * presenter. The pause, resume, disappear and constraint hooks do nothing here.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.core.internal.TapsellException;

import kotlin.Unit;

public final class FrameAdView extends BaseAdView {
    public final String adId;
    public AdPresenter presenter;
    public final String mediationId;

    public FrameAdView(AdPresenterHost presenterHost, String adId, String mediationId) {
        super(presenterHost);
        this.adId = adId;
        this.mediationId = mediationId;
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final View createView(Context context) {
        return new FrameLayout(context);
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void onDisappear() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void onPause() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void onResume() {
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void applyConstraints(Context context, ConstraintSet constraintSet) {
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void onAppear(Context context, AppearArgs appearArgs) {
        Unit unit;
        View view = this.view;
        // If the current view is null or not a FrameLayout, no presenter is built and the appear
        // call fails with a TapsellException.
        FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
        if (frameLayout != null) {
            PresenterBuilder presenterBuilder = new PresenterBuilder(context);
            // The layout callback receives the appear arguments and the FrameLayout, so the
            // presenter's layout step can size content against this container.
            presenterBuilder.callbacks = new PresenterCallbacks(new ContextCallback(this, context), new HideCallback(this));
            presenterBuilder.container = frameLayout;
            presenterBuilder.clickCallback = new ClickCallback(this);
            presenterBuilder.layoutCallback = new LayoutCallback(this, appearArgs, frameLayout);
            AdPresenter adPresenter = new AdPresenter(presenterBuilder);
            // The presenter is kept so that onDestroy can release it later.
            this.presenter = adPresenter;
            adPresenter.start(this.adId);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            fail(new TapsellException("View not created on `Appear` call."));
        }
    }

    @Override // ir.tapsell.mediation.billboard.internal.BaseAdView
    public final void onDestroy() {
        AdPresenter adPresenter = this.presenter;
        if (adPresenter != null) {
            adPresenter.release();
        }
        // Clearing the field means a second onDestroy finds null and does not call release again.
        this.presenter = null;
    }
}
