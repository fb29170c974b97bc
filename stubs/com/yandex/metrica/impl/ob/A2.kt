/*
 * Stands in for A2, a helper of the closed metrics SDK that Ij.kt calls: it asks a system
 * service for something and gives null when the service is absent or the call throws, and it
 * tells whether the device runs a given API level.
 */
package com.yandex.metrica.impl.ob

import android.content.Context
import android.os.Build
import android.util.Log

object A2 {
    @JvmStatic
    fun <S, T> a(block: (S) -> T, context: Context, serviceName: String, what: String, serviceClassName: String): T? =
        try {
            @Suppress("UNCHECKED_CAST")
            (context.getSystemService(serviceName) as S?)?.let(block)
        } catch (t: Throwable) {
            Log.w("A2", "Exception while $what from $serviceClassName", t)
            null
        }

    @JvmStatic
    fun a(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel
}
