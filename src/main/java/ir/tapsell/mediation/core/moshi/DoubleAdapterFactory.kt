/*
 * Moshi factory that claims both primitive and boxed Double types and wraps the next adapter in
 * the chain in a DoubleJsonAdapter.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType) {
            // The flag is true only when the boxed Double type was requested.
            return DoubleJsonAdapter(moshi.nextAdapter<Double>(this, type, annotations), type == Double::class.javaObjectType)
        }
        // Returning null lets Moshi try its other factories for every other type.
        return null
    }
}
