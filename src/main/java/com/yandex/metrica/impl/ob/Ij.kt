/*
 * Reads the device's active SIM subscriptions from the telephony subscription service and turns
 * each one into a Gj carrying its country and network codes, whether data roaming is enabled, and
 * the carrier name as a string. The codes come from Jj or straight from the SubscriptionInfo,
 * depending on the A2.a(29) check. When the lookup yields null, an empty list is returned.
 */
package com.yandex.metrica.impl.ob

import android.annotation.TargetApi
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@TargetApi(value = 23)
@DoNotInline
object Ij {

    @JvmStatic
    fun a(context: Context): List<Gj> {
        val activeSubscriptionInfoList = A2.a(
            { manager: SubscriptionManager -> manager.activeSubscriptionInfoList },
            context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE,
            "getting active subcription info list",
            "SubscriptionManager"
        )
        // A null subscription list gives an empty list rather than null.
        return if (activeSubscriptionInfoList != null) {
            ArrayList(activeSubscriptionInfoList.map { item: SubscriptionInfo ->
                val mcc = if (A2.a(29)) Jj.a(item) else item.mcc
                val mnc = if (A2.a(29)) Jj.b(item) else item.mnc
                // The roaming flag is true only when dataRoaming equals DATA_ROAMING_ENABLE, and a
                // null carrierName stays null.
                Gj(
                    mcc,
                    mnc,
                    item.dataRoaming == SubscriptionManager.DATA_ROAMING_ENABLE,
                    item.carrierName?.toString()
                )
            })
        } else emptyList()
    }
}
