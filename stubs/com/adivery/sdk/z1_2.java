/*
 * Stands in for com.adivery.sdk.z1_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

public class z1_2 {
    public static class a_2 {
        public static void a(a_2 target) {
        }
    }
}
