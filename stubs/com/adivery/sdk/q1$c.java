/*
 * Stands in for com.adivery.sdk.q1$c, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.content.Context;

public class q1$c {
    public static void a(u_2 target, Context context, p1 value) {
    }
}
