/*
 * Stands in for com.adivery.sdk.s, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.app.Application;

public class s {
    public static void a(Application application) {
    }

    public static Object a(Throwable error) {
        return null;
    }
}
