package ir.dorravo.notification.model

/**
 * How often, and how long apart, an in-app message may be shown again.
 */
class InAppMessageRedisplayStats {
    var limit: Int = 0
    var delay: Long = 0
}
