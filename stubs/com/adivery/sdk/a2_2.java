/*
 * Stands in for com.adivery.sdk.a2_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 * The long-click handler's false means "not consumed".
 */
package com.adivery.sdk;

import android.view.View;

public class a2_2 {
    public static boolean a(View view) {
        return false;
    }
}
