/*
 * Converts between hex color strings of the form #RRGGBB or #AARRGGBB and packed ARGB ints.
 */
package ir.tapsell.mediation.billboard.internal;

import app.util.BundleCreator;

import java.util.Arrays;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;


public abstract class ColorParser {
    public static final int parseColor(String value) {
        if (StringsKt.startsWith(value, "#", false)) {
            if (value.length() == 7 || value.length() == 9) {
                // The value is parsed as a long because eight hex digits can exceed
                // Integer.MAX_VALUE. For example, "#80ff0000" gives 0x80ff0000, which is negative
                // once cast to int.
                long argb = Long.parseLong(value.substring(1), CharsKt.checkRadix(16));
                // Colors without an alpha component are fully opaque.
                if (value.length() == 7) {
                    argb |= 0xff000000L;
                }
                // Example: "#ff0000" becomes 0xffff0000 once the alpha is added.
                return (int) argb;
            }
            String message = BundleCreator.buildStrings("Invalid color length: ", value, " (").append(value.length()).append(')').toString();
            throw new IllegalStateException(message);
        }
        // Any input without the leading # fails here; an empty string appears as '' in the
        // message.
        BundleCreator.throwStateWithValue("Invalid color format: ", value.length() == 0 ? "''" : value);
        return 0;
    }

    public static final String formatColor(int color) {
        // Fully opaque colors are written with six digits and all others with eight. So 0xffff0000
        // gives "#ff0000" and 0x80ff0000 gives "#80ff0000", and parseColor reads both back.
        return ((color >> 24) & 255) == 255 ? String.format("#%06x", Arrays.copyOf(new Object[]{Integer.valueOf(color & 0xffffff)}, 1)) : String.format("#%08x", Arrays.copyOf(new Object[]{Integer.valueOf(color)}, 1));
    }
}
