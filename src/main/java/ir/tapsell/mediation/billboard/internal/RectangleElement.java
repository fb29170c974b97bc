/*
 * Shows a rectangle whose view is a plain FrameLayout filled with backgroundColor and, when an
 * outline shape is given, clipped to that shape. It adds no layout constraints and does no
 * lifecycle work, so its resume, pause, start and reset hooks are empty. Its only behaviour at
 * runtime is the animation started in applyAnimation.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import ir.tapsell.mediation.billboard.ad.draw.animation.ElementAnimations;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import java.util.List;

public final class RectangleElement extends BaseElement {
    public final int backgroundColor;
    public final Shape outline;

    public RectangleElement(
            String id,
            String tag,
            Size size,
            Position position,
            Visibility visibility,
            TriggerTime showAfter,
            TriggerTime hideAfter,
            boolean autoClose,
            OnClick onClick,
            List children,
            int backgroundColor,
            Shape outline) {
        // Sets the element type to Rectangle and passes children and the other common settings to
        // BaseElement.
        super(ElementType.Rectangle, id, tag, size, position, visibility, showAfter, hideAfter,
                autoClose,
                onClick,
                children);
        this.backgroundColor = backgroundColor;
        this.outline = outline;
    }

    @Override
    public final View createView(Context context) {
        View view = new FrameLayout(context);
        view.setBackgroundColor(backgroundColor);
        // Without an outline the view keeps its default rectangular bounds and nothing is clipped.
        if (outline != null) {
            view.setOutlineProvider(new ShapeOutlineProvider(outline, view));
            view.setClipToOutline(true);
        }
        return view;
    }

    @Override
    public final void applyConstraints(Context context, ConstraintSet constraints) {
    }

    @Override
    public final void applyAnimation(Context context, AnimationCallback callback) {
        // The callback runs before the animation starts, and the view is animated only if
        // createView has already set it.
        callback.invoke();
        final View view = this.view;
        if (view != null) ElementAnimations.animate(view, animation);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void reset() {
    }
}
