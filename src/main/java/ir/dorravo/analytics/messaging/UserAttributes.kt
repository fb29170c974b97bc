package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * The user record as it stands after a change.
 */
internal class UserAttributes(
    val attributes: Map<String, Any?>
) : SystemEvent("userAttributes")
