/*
 * Builds a fresh DimOverlay on every call. It hands the overlay an OverlayBinder for the same
 * page, so the overlays are placed through Page.place.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Draws a page's dim layer, with its overlays, over the page's root; a page without one is left
 * as it is.
 */
public final class PageRenderer {
    public final Page page;

    public PageRenderer(Page page) {
        this.page = page;
    }

    public final void render(ConstraintLayout root, DimConfig config) {
        // A null root means the page has not been inflated yet.
        if (root != null && config != null) {
            new DimOverlay(root.getContext(), new OverlayBinder(page)).show(config, root);
        }
    }
}
