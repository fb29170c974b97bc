/*
 * Stands in for com.adivery.sdk.k, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.view.View;

public class k {
    public static void b(k target, View view) {
    }
}
