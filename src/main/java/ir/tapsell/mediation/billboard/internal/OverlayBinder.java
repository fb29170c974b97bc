/*
 * Takes each overlay's element and places them all on the layout first. It applies the overlays
 * only afterwards, so every element's view exists before any overlay acts on it.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Places a page's overlays on its new dim layer and shows them.
 */
public final class OverlayBinder {
    public final Page page;

    public OverlayBinder(Page page) {
        this.page = page;
    }

    public final void bind(ConstraintLayout layout, ArrayList<DimAction> overlays) {
        List<BillboardElement> elements = new ArrayList<>();
        for (DimAction overlay : overlays) {
            elements.add(overlay.element);
        }
        // Placing them as one batch lets Page.place build and apply a single constraint set for
        // all of them.
        page.place(layout, elements);
        for (DimAction overlay : overlays) {
            overlay.apply(layout.getContext());
        }
    }
}
