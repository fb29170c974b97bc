/*
 * Only one priority exists, so every message takes the same path.
 */
package ir.dorravo.internal.messaging

/**
 * How soon an upstream message must go.
 */
enum class SendPriority {
    WHENEVER
}
