/*
 * Stands in for com.adivery.sdk.p0_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class p0_2 {
    public static void a(String text, p0_2 target) {
    }
}
