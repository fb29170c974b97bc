/*
 * Stands in for com.adivery.mediation.UnityAdsWebViewClient, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.mediation;

public class UnityAdsWebViewClient {
    public static void b(String result) {
    }
}
