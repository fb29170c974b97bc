/*
 * Stands in for com.adivery.sdk.i2_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class i2_2 {
    public static Object k() {
        return null;
    }
}
