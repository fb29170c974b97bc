/*
 * Stands in for com.adivery.sdk.h1, of a closed ad SDK that no registry here serves. Only the
 * members this project calls; they do nothing.
 */
package com.adivery.sdk;

import android.content.Context;
import java.util.concurrent.CountDownLatch;

public class h1 {
    public static void d(Runnable task) {
    }

    public static void a(Context context, CountDownLatch latch) {
    }
}
