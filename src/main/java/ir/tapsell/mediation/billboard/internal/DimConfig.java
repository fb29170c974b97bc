/*
 * Holds the overlay list it is given, not a copy, so later changes to that list show through
 * overlays.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.ArrayList;

/**
 * A page's dim layer: how opaque it is (0 to 1) and the overlays drawn on it.
 */
public final class DimConfig {
    public final float alpha;
    public final ArrayList<DimAction> overlays;

    public DimConfig(float alpha, ArrayList<DimAction> overlays) {
        this.alpha = alpha;
        this.overlays = overlays;
    }
}
