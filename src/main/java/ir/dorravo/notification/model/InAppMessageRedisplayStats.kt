/*
 * Holds the redisplay limit and delay as mutable fields that start at zero.
 */
package ir.dorravo.notification.model

import com.squareup.moshi.JsonClass

/**
 * How often, and how long apart, an in-app message may be shown again.
 */
@JsonClass(generateAdapter = true)
class InAppMessageRedisplayStats {
    var limit: Int = 0
    var delay: Long = 0
}
