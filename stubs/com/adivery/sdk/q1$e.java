/*
 * Stands in for com.adivery.sdk.q1$e, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.content.Context;

public class q1$e {
    public static void a(f0 target, Context context, p1 value) {
    }
}
