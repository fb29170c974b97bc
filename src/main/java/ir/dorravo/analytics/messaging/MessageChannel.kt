/*
 * Three channels, each of which UserRecord can mark disabled.
 */
package ir.dorravo.analytics.messaging

/**
 * A way of reaching the user, which the user may opt out of.
 */
enum class MessageChannel {
    EMAIL,
    SMS,
    PUSH
}
