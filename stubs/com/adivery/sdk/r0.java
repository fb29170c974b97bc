/*
 * Stands in for com.adivery.sdk.r0, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import kotlin.jvm.internal.Ref;

public class r0 {
    public static void a(Ref.LongRef startTime, Runnable task) {
    }
}
