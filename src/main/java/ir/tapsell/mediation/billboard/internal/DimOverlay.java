/*
 * Draws a dim layer over a parent layout. The first show builds a full-size black ConstraintLayout
 * whose transparency comes from the config's alpha. It raises the layer with elevation, adds it to
 * the parent and binds the config's overlays to it. Later calls reuse the stored layer: they make
 * it visible again and apply each overlay action to the context, and they do not use the parent
 * argument.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import kotlin.Unit;
import kotlin.math.MathKt;

public final class DimOverlay {
    public ConstraintLayout dimLayout;
    public final Context context;
    public final OverlayBinder overlayBinder;

    public DimOverlay(Context context, OverlayBinder overlayBinder) {
        this.context = context;
        this.overlayBinder = overlayBinder;
    }

    public final void show(DimConfig config, ConstraintLayout parent) {
        int color;
        Unit unit;
        ConstraintLayout constraintLayout = this.dimLayout;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
            for (DimAction action : config.overlays) {
                action.apply(this.context);
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            ConstraintLayout layout = new ConstraintLayout(this.context);
            layout.setId(View.generateViewId());
            float alpha = config.alpha;
            // Out-of-range alpha falls back to half opacity
            if (!(0.0f <= alpha) || !(alpha <= 1.0f)) {
                alpha = 0.5f;
            }
            try {
                // Builds "#AA000000", where AA is alpha times 255, rounded and written as two hex
                // digits. For example, 0.5 gives 127.5, which rounds to 128, giving "#80000000".
                // 0.02 gives 5, which is padded to "05".
                StringBuilder sb = new StringBuilder("#");
                String hexString = Integer.toHexString(MathKt.roundToInt(alpha * 255));
                if (hexString.length() < 2) {
                    hexString = "0".concat(hexString);
                }
                color = Color.parseColor(sb.append(hexString).append("000000").toString());
            } catch (IllegalArgumentException e) {
                Tlog.INSTANCE.error(LogTag.INSTANCE.getT_UTILS(), "Error trying to parse dim background color", e);
                color = Color.GRAY;
            }
            layout.setBackgroundColor(color);
            // The elevation places the layer above siblings that have a lower elevation, so it
            // covers the page content.
            layout.setElevation(25.0f);
            // The layer is stored before it is added, so any later show call takes the reuse
            // branch and does not build a second layer.
            this.dimLayout = layout;
            parent.addView(layout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            this.overlayBinder.bind(layout, config.overlays);
        }
    }
}
