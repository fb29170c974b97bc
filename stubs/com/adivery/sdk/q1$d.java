/*
 * Stands in for com.adivery.sdk.q1$d, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.content.Context;

public class q1$d {
    public static void a(q1 target, Context context, p1 value) {
    }
}
