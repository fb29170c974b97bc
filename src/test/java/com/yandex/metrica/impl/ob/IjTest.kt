/*
 * Checks Ij.a against a single active subscription registered through Robolectric's shadow
 * SubscriptionManager.
 */
package com.yandex.metrica.impl.ob

import android.telephony.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class IjTest {
    @Test
    fun listsTheActiveSimOfTheSubscriptionManager() {
        val context = RuntimeEnvironment.getApplication()
        // The subscription has id 1, MCC "432", MNC "11", a carrier name and data roaming on. The
        // assertion expects exactly one Gj built from 432, 11, true and "Carrier".
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("432").setMnc("11").setCarrierName("Carrier")
                .setDataRoaming(SubscriptionManager.DATA_ROAMING_ENABLE).buildSubscriptionInfo()
        )

        assertEquals(listOf(Gj(432, 11, true, "Carrier")), Ij.a(context))
    }
}
