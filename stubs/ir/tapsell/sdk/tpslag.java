/*
 * Stands in for ir.tapsell.sdk.tpslag, of an older closed SDK that no registry here serves. Only
 * the members this project calls; they do nothing.
 * The error listener's false means "not handled".
 */
package ir.tapsell.sdk;

import android.media.MediaPlayer;

public class tpslag {
    public static boolean a(tpslag target, MediaPlayer player, int what, int extra) {
        return false;
    }
}
