/*
 * Stands in for com.adivery.sdk.z0, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class z0 {
    public static void a(z0 target, String text) {
    }

    public static void b(z0 target, String text) {
    }

    public static void c(z0 target) {
    }

    public static void d(z0 target) {
    }

    public static void a(z0 target, x value) {
    }
}
