/*
 * Stands in for com.adivery.sdk.networks.adivery.AdActivity, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk.networks.adivery;

import android.content.Context;
import com.adivery.sdk.p1;

public class AdActivity {
    public static class a_2 {
        public static void a(p1 value, Context context) {
        }
    }
}
