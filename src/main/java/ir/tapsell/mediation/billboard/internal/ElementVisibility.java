package ir.tapsell.mediation.billboard.internal;

import kotlin.NoWhenBranchMatchedException;

public enum ElementVisibility {
    GONE, INVISIBLE, VISIBLE;

    public static final ElementVisibilityCompanion Companion = new ElementVisibilityCompanion();

    /**
     * The values match View.VISIBLE (0), View.INVISIBLE (4) and View.GONE (8).
     */
    public final int toViewVisibility() {
        switch (this) {
            case VISIBLE:
                return 0;
            case INVISIBLE:
                return 4;
            case GONE:
                return 8;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
