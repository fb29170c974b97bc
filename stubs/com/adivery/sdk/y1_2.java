/*
 * Stands in for com.adivery.sdk.y1_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 * The error listener's false means "not handled".
 */
package com.adivery.sdk;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public class y1_2 {
    public static void a(y1_2 target, View view) {
    }

    public static void b(y1_2 target, View view) {
    }

    public static void c(y1_2 target, View view) {
    }

    public static boolean a(y1_2 target, MediaPlayer player, int what, int extra) {
        return false;
    }

    public static void a(y1_2 target, ImageView view, MediaPlayer player) {
    }

    public static void f(y1_2 target) {
    }
}
