/*
 * apply delegates to BillboardElement.show, so an INVISIBLE view turns VISIBLE and the element's
 * activate hook runs on every application.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

/**
 * An element drawn on a dim layer. Applying it shows the element, each time the layer shows.
 */
public final class DimAction {
    public final BillboardElement element;

    public DimAction(BillboardElement element) {
        this.element = element;
    }

    public final void apply(Context context) {
        element.show(context);
    }
}
