/*
 * Stands in for Jj, a helper of the closed metrics SDK that Ij.kt calls from API 29 on: a
 * subscription's mobile country and network codes, read from their strings (null when absent).
 */
package com.yandex.metrica.impl.ob

import android.annotation.TargetApi
import android.telephony.SubscriptionInfo

@TargetApi(29)
object Jj {
    @JvmStatic
    fun a(info: SubscriptionInfo): Int? = info.mccString?.toIntOrNull()

    @JvmStatic
    fun b(info: SubscriptionInfo): Int? = info.mncString?.toIntOrNull()
}
