/*
 * Base for serialized events. Construction fills a random id, the creation time in milliseconds
 * and the fixed type, and leaves signature null.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.utils.common.Time
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * An event the SDK itself sends upstream. Each gets a fresh id and the time it was created.
 */
abstract class SystemEvent(eventName: String) {
    var event: String = eventName
    var id: String = UUID.randomUUID().toString()
    var signature: String? = null
    var time: Time = Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    var type: String = "systemEvent"
}
