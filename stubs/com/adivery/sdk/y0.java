/*
 * Stands in for com.adivery.sdk.y0, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class y0 {
    public static void a(y0 target, String text) {
    }

    public static void b(y0 target, String text) {
    }

    public static void a(y0 target) {
    }

    public static void b(y0 target) {
    }

    public static void a(y0 target, b1 value) {
    }
}
