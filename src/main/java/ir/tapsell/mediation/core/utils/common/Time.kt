/*
 * Models durations as a value with a TimeUnit, plus factory functions for common units; arithmetic
 * converts both operands to milliseconds first.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

/**
 * A duration: value in unit. Sums and differences come out in milliseconds.
 */
class Time(val value: Long, val unit: TimeUnit) {
    fun toMillis(): Long = unit.toMillis(value)

    /**
     * Units mix freely: seconds(2) + millis(500) gives millis(2500). TimeUnit.toMillis saturates
     * at the Long limits on overflow.
     */
    operator fun plus(other: Time): Time = millis(toMillis() + other.toMillis())

    operator fun minus(other: Time): Time = millis(toMillis() - other.toMillis())
}

fun millis(value: Long) = Time(value, TimeUnit.MILLISECONDS)

fun seconds(value: Long) = Time(value, TimeUnit.SECONDS)

fun hours(value: Long) = Time(value, TimeUnit.HOURS)

fun days(value: Long) = Time(value, TimeUnit.DAYS)

/**
 * The wall-clock time since the epoch.
 */
fun now(): Time = millis(nowMillis())

fun nowMillis(): Long = System.currentTimeMillis()
