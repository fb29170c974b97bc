/*
 * Base for showing one billboard ad as a sequence of pages drawn into a given container. The
 * constructor looks up the billboard component from TapsellInternals, fails if it is absent, and
 * takes the shared ad state from it. The page state starts at INITIATED. Pages from the ad data
 * are used in order through pageIndex, which nextPage advances. draw renders the next page under
 * rootLayout, which a subclass builds in attach, as FullScreenAdPage does with createRootLayout.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.BundleCreator;

import helpers.AdapterHelper;

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.TuplesKt;
import kotlin.Unit;

public abstract class AdPage {
    public final BillboardAdData adData;
    public final AdStateHost adState;
    public final BillboardComponent component;
    public final FrameLayout container;
    public int pageIndex;
    public PageState pageState;
    public ConstraintLayout rootLayout;

    public abstract void attach(Context context);

    public abstract void hide();

    public abstract void show(Context context) throws IllegalAdStateException;

    public AdPage(BillboardAdData adData, FrameLayout container) {
        this.adData = adData;
        this.container = container;
        BillboardComponent component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        if (component == null) {
            // fail() always throws
            AdapterHelper.fail("Unable to find billboard component in onboard ad");
            throw null;
        }
        this.component = component;
        this.adState = component.getAdState();
        this.pageState = PageState.INITIATED;
    }

    /**
     * Logs the current page state name next to the ad id, so a call that arrived in the wrong
     * state can be traced.
     */
    public final void warnInvalidState(String adId) {
        Tlog.INSTANCE.warn(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, BundleCreator.concatThree("Ad `", adId, "` was called with an invalid state"), TuplesKt.to("State", this.pageState.name()));
    }

    /**
     * Because nextPage moves pageIndex past the page it returns, this gives the page most recently
     * taken, not the one before it. After page 0 is drawn, pageIndex is 1 and this returns
     * pages[0]. It returns null while pageIndex is 0.
     */
    public final Page getPreviousPage() {
        int i = this.pageIndex;
        Integer index = !(i > 0) ? null : Integer.valueOf(i);
        if (index != null) {
            return this.adData.pages.get(index.intValue() - 1);
        }
        return null;
    }

    /**
     * Only an INITIATED page may draw; any other state throws. The state becomes ACTIVE only after
     * render, inflate, start and onShow have all returned, so an exception from any of them leaves
     * it INITIATED. If no page is left, the error is logged, hide is called and the state stays
     * INITIATED.
     */
    public final void draw() throws IllegalAdStateException {
        Unit unit;
        if (this.pageState != PageState.INITIATED) {
            throw new IllegalAdStateException("Received draw call for a " + this.pageState + " ad");
        }
        Page page = nextPage();
        if (page != null) {
            ConstraintLayout constraintLayout = this.rootLayout;
            if (constraintLayout != null) {
                constraintLayout.setBackgroundColor(page.backgroundColor);
            }
            page.renderer.render(this.rootLayout, page.config);
            ConstraintLayout constraintLayout2 = this.rootLayout;
            if (constraintLayout2 != null) {
                page.inflate(constraintLayout2);
            }
            page.start();
            page.onShow();
            this.pageState = PageState.ACTIVE;
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            Tlog.INSTANCE.error(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Received draw call but no page was found");
            hide();
        }
    }

    /**
     * Returns the page at pageIndex and moves the index on by one. Once the index reaches the page
     * count it returns null and stops moving. With two pages, the calls give pages[0], then
     * pages[1], then null, with pageIndex left at 2.
     */
    public final Page nextPage() {
        int i = this.pageIndex;
        Integer index = !(i < this.adData.pages.size()) ? null : Integer.valueOf(i);
        if (index != null) {
            int current = index.intValue();
            this.pageIndex++;
            return this.adData.pages.get(current);
        }
        return null;
    }

    public final ConstraintLayout createRootLayout() {
        ConstraintLayout constraintLayout = new ConstraintLayout(this.container.getContext());
        constraintLayout.setId(View.generateViewId());
        // The root fills the container in both directions.
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return constraintLayout;
    }
}
