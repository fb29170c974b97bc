/*
 * Stands in for com.adivery.sdk.w0_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.view.View;

public class w0_2 {
    public static void a(w0_2 target, String text) {
    }

    public static void b(w0_2 target, String text) {
    }

    public static void a(w0_2 target) {
    }

    public static void a(w0_2 target, View view) {
    }
}
