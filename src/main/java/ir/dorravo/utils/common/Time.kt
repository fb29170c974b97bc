/*
 * A length of time held as a value with its unit, plus builders for days and seconds.
 */
package ir.dorravo.utils.common

import java.util.concurrent.TimeUnit

/**
 * A length of time. In JSON a plain Time is a number of seconds; one marked [Millis] is a number
 * of milliseconds (see TimeAdapter).
 */
class Time(val value: Long, val unit: TimeUnit) {
    /**
     * Converts from the stored unit, so Time(2, SECONDS) gives 2000.
     */
    fun toMillis(): Long = unit.toMillis(value)
}

val Long.days: Time
    get() = Time(this, TimeUnit.DAYS)

fun days(days: Long): Time = Time(days, TimeUnit.DAYS)

fun seconds(seconds: Long): Time = Time(seconds, TimeUnit.SECONDS)
