/*
 * Builds the elements' views into a ConstraintLayout, starts them on a main-thread timer handler,
 * reports the impression through the component's lifecycle states, and closes them. inflate must
 * run before start, because start reads root. OverlayBinder also calls place to add overlay
 * elements to a dim layer. Every element of the page shares the timers handler, which lets close
 * cancel all pending show and hide calls at once.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.utils.common.LifecycleState;

import java.util.List;

/**
 * One screen of an ad: a background colour, an optional dim layer and the elements. Elements stay
 * invisible until they are prepared and their show time has come.
 */
public final class Page {
    public final String adId;
    public final int backgroundColor;
    public final PageRenderer renderer;
    public final DimConfig config;
    public final List<BillboardElement> elements;
    public final BillboardComponent component;
    /**
     * Bound to the main looper, so show and hide calls run on the UI thread.
     */
    public final Handler timers = new Handler(Looper.getMainLooper());
    /**
     * Null until inflate runs; start dereferences it.
     */
    public ConstraintLayout root;

    public Page(String adId, int backgroundColor, DimConfig config, List<BillboardElement> elements) {
        this.adId = adId;
        this.backgroundColor = backgroundColor;
        this.renderer = new PageRenderer(this);
        this.config = config;
        this.elements = elements;
        // Looked up once when the page is built, then reused for clicks and impressions.
        this.component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
    }

    public final void inflate(ConstraintLayout root) {
        this.root = root;
        place(root, elements);
    }

    /**
     * Adds the elements' views to the layout at their size and position (dp); a click on a view
     * goes to the click handler with the element's tag.
     */
    public final void place(ConstraintLayout layout, List<BillboardElement> placed) {
        Context context = layout.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        boolean landscape = BillboardUtils.isLandscape(context);
        for (BillboardElement element : placed) {
            View view = element.createView(context);
            // The view is stored even when it is null, so the constraint pass and start can skip
            // elements that have no view.
            element.view = view;
            if (view == null) continue;
            view.setId(View.generateViewId());
            // With no rule the element is visible in both orientations. For example, a rule
            // visible only in portrait makes the view GONE in landscape, so it takes no space
            // there.
            boolean visible = element.visibility == null || (landscape ? element.visibility.getLandscape() : element.visibility.getPortrait());
            view.setVisibility((visible ? ElementVisibility.INVISIBLE : ElementVisibility.GONE).toViewVisibility());
            if (element.onClick != null) {
                // The lambda captures this element, so each view's click reports its own tag and
                // onClick.
                view.setOnClickListener(v -> component.clickHandler.handleClick(context, adId, element.tag, element.onClick));
            }
            layout.addView(view);
        }
        // Constraints are set only after every view has been added, because clone copies the
        // layout's current children and each id must already be in it.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(layout);
        for (BillboardElement element : placed) {
            if (element.view == null) continue;
            int id = element.view.getId();
            // Sizes and offsets are dp times density, rounded. For example, width 100 at density
            // 2.75 gives 275 px, and x 10 gives 28 px (27.5 rounded).
            constraints.constrainWidth(id, Math.round(element.size.getWidth() * density));
            constraints.constrainHeight(id, Math.round(element.size.getHeight() * density));
            // Start and top are pinned to the parent, so position is an offset from the layout's
            // top-left corner.
            constraints.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, Math.round(element.position.getX() * density));
            constraints.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, Math.round(element.position.getY() * density));
            // Runs after the default constraints, so an element can override them.
            element.applyConstraints(context, constraints);
        }
        constraints.applyTo(layout);
    }

    /**
     * Prepares every element once the page is in a window (images load only into views in one); a
     * prepared element is shown and activated at its show time and hidden at its hide time.
     */
    public final void start() {
        Context context = root.getContext();
        root.post(() -> {
            for (BillboardElement element : elements) {
                element.prepare(context, () -> {
                    // Both delays count from when this element finished preparing, not from start.
                    // For example, showTime 2 s and hideTime 5 s show it 2 s after preparing and
                    // hide it 3 s later. A null showTime still posts the call, so show runs after
                    // the current message.
                    timers.postDelayed(() -> element.show(context), element.showTime == null ? 0 : element.showTime.getMillis());
                    // A hide is scheduled only for an element that has both a view and a hide
                    // time.
                    if (element.view != null && element.hideTime != null) {
                        timers.postDelayed(() -> element.view.setVisibility(View.GONE), element.hideTime.getMillis());
                    }
                });
            }
        });
    }

    /**
     * The ad's impression.
     */
    public final void onShow() {
        // If no state is kept under adId, nothing is recorded.
        LifecycleState state = component.adState.lifecycleStates.get(adId);
        if (state != null) state.complete();
    }

    /**
     * The page is left: its elements let go of what they hold, and its pending show and hide times
     * are dropped.
     */
    public final void close() {
        // A null token removes every callback and message on this handler, including show and hide
        // times not yet due.
        timers.removeCallbacksAndMessages(null);
        for (BillboardElement element : elements) {
            element.onClose();
        }
    }
}
