package ir.dorravo.referrer

import ir.dorravo.internal.messaging.message.SystemEvent
import ir.dorravo.utils.common.Time

/**
 * What a store told of the app's install: when the install began, when the referring link was
 * clicked, and the referrer. It goes upstream as it is.
 */
class ReferrerData(
    val availability: Boolean,
    val store: String,
    val installBeginTime: Time,
    val referralTime: Time,
    val referrer: String?
) : SystemEvent("referrer")
