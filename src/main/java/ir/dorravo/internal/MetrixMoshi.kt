/*
 * Wraps a replaceable Moshi: callers fetch adapters through adapter, and enhance swaps in a
 * rebuilt instance that keeps what was already registered plus what the configurator adds.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.utils.common.TimeAdapter
import ir.tapsell.mediation.core.moshi.DateAdapter

/**
 * The SDK's shared [Moshi], with the Time (plain and [ir.dorravo.utils.common.Millis]) and Date
 * adapters; modules add theirs with [enhance]. Kotlin classes with no adapter of their own are
 * read and written by reflection.
 */
class MetrixMoshi(
    var moshi: Moshi
) {
    /**
     * addLast keeps the reflective factory behind the Time and Date adapters, so those types are
     * not handled by reflection.
     */
    constructor() : this(
        Moshi.Builder()
            .add(TimeAdapter())
            .add(DateAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    )

    /**
     * Looks up in whichever instance is current at call time.
     */
    fun <T> adapter(type: Class<T>): JsonAdapter<T> =
        moshi.adapter(type)

    /**
     * Replaces moshi with one that also has what [configurator] adds. Adapters fetched earlier
     * keep using the old instance.
     */
    fun enhance(configurator: (Moshi.Builder) -> Unit) {
        val builder = moshi.newBuilder()
        configurator(builder)
        moshi = builder.build()
    }
}
