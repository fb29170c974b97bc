/*
 * Maps a horizontal alignment to the matching android.view.Gravity constant. LEFT and RIGHT are
 * absolute sides, not start and end, which is why the RTL lint warning is suppressed.
 */
package ir.tapsell.mediation.billboard.internal;

import android.annotation.SuppressLint;
import android.view.Gravity;

import helpers.AdapterHelper;

public enum Alignment {
    CENTER,
    LEFT,
    RIGHT;

    @SuppressLint({"RtlHardcoded"})
    public final int getToGravity() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER;
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
            default:
                AdapterHelper.unreachable();
                return 0;
        }
    }
}
