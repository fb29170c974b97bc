/*
 * Collects a one-time map of SIM details for the stamp named "sim". It gathers an IMSI read
 * through reflection on a system property, a subscriber ID gated on READ_PHONE_STATE, and the
 * network operator name. Each lookup catches its own failure and contributes null instead, while a
 * missing core component throws MetrixException. The result always has the same four keys, and
 * their values may be null.
 */
package ir.dorravo.stamp.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.messaging.stamp.MapStamp

/**
 * Provides info related to telephone active sim-card info
 */
internal object SimStamp : MapStamp.OneTime() {
    private const val NAME = "sim"

    override fun collectStampData(): Map<String, Any?> {
        val component = MetrixInternals.getComponent(CoreComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve core component in stamp data provider")
        val userConfiguration = component.userConfiguration()
        val simInfoHelper = component.simInfoHelper()

        val imsiPair = "imsi" to userConfiguration.getStampValue {
            try {
                val systemPropertiesClass = simInfoHelper.context.classLoader.loadClass("android.os.SystemProperties")
                val telephonyPropertiesClass = simInfoHelper.context.classLoader.loadClass("android.telephony.TelephonyProperties")
                // Calls the static SystemProperties.get through Method.invoke, so the first
                // argument is ignored. The key passed is the value of the static PROPERTY_IMSI
                // field, read with get(null).
                systemPropertiesClass.getMethod("get", String::class.java)(systemPropertiesClass,
                    telephonyPropertiesClass.getDeclaredField("PROPERTY_IMSI").get(null) as String) as String
            } catch (e: Throwable) {
                null
            }
        }

        val subscriberIdPair = "subscriberId" to userConfiguration.getStampValue {
            try {
                // The permission is checked first, so a denied app gets null without querying the
                // telephony manager.
                if (simInfoHelper.context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // A null telephony manager value also yields null.
                    simInfoHelper.telephonyManager.value?.subscriberId
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }

        // The subscription count is queried but not reported
        try {
            val subscriptionManager = simInfoHelper.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            subscriptionManager.activeSubscriptionInfoCountMax
        } catch (e: Exception) {
        }
        val activeSubscriptionPair = "activeSubscription" to null

        val carrierPair = "carrier" to try {
            simInfoHelper.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        return mapOf(imsiPair, subscriberIdPair, activeSubscriptionPair, carrierPair)
    }

    override fun getName(): String = NAME
}
