package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * An event of the app's own, named by its slug or by its name, with the app's attributes.
 */
internal class CustomEvent(
    val slug: String?,
    val name: String?,
    val attributes: Map<String, Any?>?
) : SystemEvent("customEvent")
