/*
 * Grades how reliable a reported revenue figure is, with each level carrying an integer code.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellException

enum class RevenuePrecisionType(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    companion object {
        /**
         * Searches the entries linearly; any code other than 0 to 3 throws TapsellException
         * instead of returning null.
         */
        @Throws(TapsellException::class)
        fun fromInt(value: Int): RevenuePrecisionType {
            return RevenuePrecisionType.entries.find { it.value == value }
                ?: throw TapsellException("Invalid value was received for revenue precision type integer: $value")
        }
    }
}
