/*
 * Two-state app status, parsed from an integer code or an exact enum name; unrecognized input logs
 * a warning and yields null instead of throwing.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal enum class AppStatus {
    ACTIVE,
    IN_ACTIVE
    ;
    fun isDisabled(): Boolean {
        return this == IN_ACTIVE
    }

    companion object {
        fun fromInt(value: Int): AppStatus? {
            // Codes follow declaration order: 0 ACTIVE, 1 IN_ACTIVE.
            return when (value) {
                0 -> ACTIVE
                1 -> IN_ACTIVE
                else -> {
                    Tlog.warn(LogTag.T_TAPSELL(), LogTag.T_UTILS, "Unknown AppStatus value: $value")
                    null
                }
            }
        }

        /**
         * Matching is case-sensitive, so "active" logs a warning and returns null.
         */
        fun fromString(value: String): AppStatus? {
            return when (value) {
                "ACTIVE" -> ACTIVE
                "IN_ACTIVE" -> IN_ACTIVE
                else -> {
                    Tlog.warn(LogTag.T_TAPSELL(), LogTag.T_UTILS, "Unknown AppStatus value: $value")
                    null
                }
            }
        }
    }
}
