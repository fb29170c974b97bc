/*
 * Stands in for com.adivery.mediation.AdcolonyWebViewClient, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.mediation;

public class AdcolonyWebViewClient {
    public static void b(String result) {
    }
}
