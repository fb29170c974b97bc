/*
 * Stands in for com.adivery.sdk.g2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class g2 {
    public static Object k() {
        return null;
    }
}
