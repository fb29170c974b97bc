/*
 * Stands in for com.adivery.sdk.i0_2, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import kotlin.jvm.internal.Ref;

public class i0_2 {
    public static void a(Ref.LongRef startTime, Runnable task) {
    }
}
