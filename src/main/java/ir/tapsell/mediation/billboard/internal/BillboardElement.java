/*
 * Base of every drawn element. It holds fixed values from the ad file, the mutable view and ad id,
 * and the billboard component as host. Subclasses override only the hooks they need, since each
 * hook here does nothing or finishes at once.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import helpers.AdapterHelper;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import java.util.List;

/**
 * One thing drawn on a page. The page creates its view (none for elements without one), places it
 * by size and position, prepares the element and, at its show time, activates it.
 */
public abstract class BillboardElement {
    public final ElementType type;
    public final String tag;
    public final String id;
    public final Size size;
    public final Position position;
    public final Visibility visibility;
    public final TriggerTime showTime;
    public final TriggerTime hideTime;
    public final OnClick onClick;
    /**
     * The registered BillboardComponent, typed as Object; subclasses cast it to reach the image
     * loader and the ad state.
     */
    public final Object host;
    /**
     * Not set by the constructor; ImageElement reads it to name the ad it fails.
     */
    public String adId;
    public View view;

    public BillboardElement(ElementType type, String tag, String id, Size size, Position position, Visibility visibility, TriggerTime showTime, TriggerTime hideTime, boolean flag, OnClick onClick, List children) {
        this.type = type;
        this.tag = tag;
        this.id = id;
        this.size = size;
        this.position = position;
        this.visibility = visibility;
        this.showTime = showTime;
        this.hideTime = hideTime;
        this.onClick = onClick;
        Object component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        if (component == null) {
            AdapterHelper.fail("Unable to find billboard component in ad element");
        }
        this.host = component;
    }

    public abstract View createView(Context context);

    /**
     * Makes the view visible, unless the orientation hides it, and activates the element.
     */
    public final void show(Context context) {
        // Only an INVISIBLE view is made VISIBLE; a GONE or missing view stays as it is, and
        // activate runs in every case.
        if (view != null && view.getVisibility() == View.INVISIBLE) view.setVisibility(View.VISIBLE);
        activate(context);
    }

    public void applyConstraints(Context context, ConstraintSet constraints) {
    }

    public void activate(Context context) {
    }

    public void onClose() {
    }

    public void onDismiss() {
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * By default an element is ready at once. Subclasses that load something, like ImageElement,
     * call onDone later instead.
     */
    public void prepare(Context context, ElementCallback onDone) {
        onDone.invoke();
    }
}
