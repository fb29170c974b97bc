package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * A revenue the app earned, named by its slug or by its name.
 */
internal class Revenue(
    val slug: String?,
    val name: String?,
    val revenue: Double,
    val currency: RevenueCurrency
) : SystemEvent("revenue")
