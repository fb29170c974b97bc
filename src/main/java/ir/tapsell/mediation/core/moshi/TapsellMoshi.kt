package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.util.Objects

/**
 * A nice wrapper around [Moshi] to make it easier to use.
 */
class TapsellMoshi(
    var moshi: Moshi
) {
    /**
     * Default setup registers the Double, time and Date adapters. Moshi asks factories in the
     * order they were added.
     */
    constructor() : this(
        Moshi.Builder()
            .add(DoubleAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    fun <T> adapter(type: Class<T>): JsonAdapter<T> =
        moshi.adapter(type)

    /**
     * Enhances the current [Moshi] instance with the given [enhancer].
     */
    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        // Replaces moshi in place. Adapters fetched earlier keep using the old instance.
        val builder = moshi.newBuilder()
        builder.enhancer()
        moshi = builder.build()
    }

    /**
     * Returns a new [TapsellMoshi] instance that is an extension of the current instance.
     * Changes in the newly created instance are not reflected in the current instance.
     */
    fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi =
        TapsellMoshi(Objects.requireNonNull(moshi.newBuilder().apply { enhancer() }.build()))

    /**
     * Deserialize a JSON string to an object.
     */
    @Throws(TapsellException::class, IOException::class)
    fun <T : Any> fromJson(type: Class<T>, value: String): T =
        adapter(type).fromJson(value)
            ?: throw TapsellException("Unable to deserialize ${type.simpleName} value.")

    /**
     * Serialize an object to a JSON string.
     */
    fun <T> toJson(type: Class<T>, value: T): String =
        adapter(type).toJson(value)
            ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")

    /**
     * Unchecked: the caller's T must match type, or a mismatch shows up only when the value is
     * used.
     */
    fun <T> adapter(type: Type): JsonAdapter<T> =
        moshi.adapter(type)
}
