/*
 * Stands in for com.adivery.sdk.x0, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class x0 {
    public static void a(x0 target, String text) {
    }

    public static void b(x0 target, String text) {
    }

    public static void c(x0 target) {
    }

    public static void d(x0 target) {
    }

    public static void e(x0 target) {
    }

    public static void a(x0 target, x value) {
    }
}
