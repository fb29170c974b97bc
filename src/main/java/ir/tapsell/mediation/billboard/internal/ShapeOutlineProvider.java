/*
 * The radius is the shape's corner radius in dp times the captured view's density; for example, 8
 * dp at density 3 gives 24 px. The outline spans the target's current width and height from its
 * top-left corner. It clips only while clipToOutline is set on the view.
 */
package ir.tapsell.mediation.billboard.internal;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;

/**
 * Clips a view to its shape: its bounds with the shape's rounded corners.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Shape shape;
    public final View view;

    public ShapeOutlineProvider(Shape shape, View view) {
        this.shape = shape;
        this.view = view;
    }

    @Override
    public final void getOutline(View target, Outline outline) {
        float radius = shape.getCornerRadius() * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
    }
}
