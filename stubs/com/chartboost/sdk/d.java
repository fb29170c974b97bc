/*
 * Stands in for com.chartboost.sdk.d, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.chartboost.sdk;

public class d {
    public static void a(d target) {
    }
}
