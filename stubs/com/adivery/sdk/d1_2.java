/*
 * Stands in for com.adivery.sdk.d1_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class d1_2 {
    public static void a(d1_2 target) {
    }

    public static void b(d1_2 target) {
    }

    public static void c(d1_2 target) {
    }

    public static Object a(d1_2 target, Throwable error) {
        return null;
    }

    public static Object b(d1_2 target, Throwable error) {
        return null;
    }

    public static void a(Void value) {
    }
}
