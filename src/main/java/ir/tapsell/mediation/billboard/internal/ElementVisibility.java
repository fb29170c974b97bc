/*
 * Lists element visibility levels, and toViewVisibility maps each one to the matching
 * android.view.View constant.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

public enum ElementVisibility {
    GONE, INVISIBLE, VISIBLE;

    public static final ElementVisibilityCompanion Companion = new ElementVisibilityCompanion();

    public final int toViewVisibility() {
        switch (this) {
            case VISIBLE:
                return View.VISIBLE;
            case INVISIBLE:
                return View.INVISIBLE;
            case GONE:
                return View.GONE;
            default:
                // This branch is reached only if a constant is added without its own case.
                throw new NoWhenBranchMatchedException();
        }
    }
}
