/*
 * Stands in for com.adivery.sdk.j0, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.content.Context;

public class j0 {
    public static void a(Context context, String text) {
    }

    public static Object a(Context context, String first, String second, s value, int index, Void unused) {
        return null;
    }
}
