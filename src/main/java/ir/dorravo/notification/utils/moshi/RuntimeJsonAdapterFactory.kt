/*
 * A Moshi factory for one polymorphic base type. Subtypes are registered with their labels and
 * adapter factories in three parallel lists, and a default adapter and a fallback value may also
 * be set. create builds a new adapter from these lists each time it is called. Register everything
 * before the factory is added to Moshi: an adapter keeps the adapters built at create time, while
 * it reads the labels live.
 */
package ir.dorravo.notification.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes the subtypes of [baseType] as JSON objects whose [labelKey] names the subtype.
 * An object without the label is read by the default adapter. When an object can't be read (an
 * unknown label, no default, or a subtype adapter that fails) the fallback value is returned, if
 * one is set. The fallback value is written with an empty label, so it reads back as the fallback.
 */
internal class RuntimeJsonAdapterFactory<B : Any> private constructor(
    private val baseType: Class<B>,
    private val labelKey: String
) : JsonAdapter.Factory {
    /**
     * Index i of labels, subtypes and adapterFactories belongs to the same registration. indexOf
     * finds the first match, so a repeated label or subtype resolves to its first registration.
     */
    private val labels = mutableListOf<String>()
    private val subtypes = mutableListOf<Class<out B>>()
    private val adapterFactories = mutableListOf<(Moshi) -> JsonAdapter<out B>>()
    private var defaultAdapterFactory: ((Moshi) -> JsonAdapter<out B>)? = null
    private var fallbackValue: B? = null

    fun registerSubtype(label: String, subtype: Class<out B>, adapterFactory: (Moshi) -> JsonAdapter<out B>) {
        labels += label
        subtypes += subtype
        adapterFactories += adapterFactory
    }

    fun registerDefault(adapterFactory: (Moshi) -> JsonAdapter<out B>) {
        defaultAdapterFactory = adapterFactory
    }

    fun setFallbackValueOnError(value: B) {
        fallbackValue = value
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi ask the next factory, both for other types and for any
        // qualified use of the base type.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // nullSafe reads JSON null as null and writes null as JSON null, so the inner adapter
        // never sees null.
        return RuntimeJsonAdapter(
            adapterFactories.map { it(moshi) },
            defaultAdapterFactory?.invoke(moshi)
        ).nullSafe()
    }

    private inner class RuntimeJsonAdapter(
        private val adapters: List<JsonAdapter<out B>>,
        private val defaultAdapter: JsonAdapter<out B>?
    ) : JsonAdapter<B>() {
        override fun fromJson(reader: JsonReader): B? {
            // Reading the whole value first leaves the reader past it, even when the fallback is
            // returned.
            val value = reader.readJsonValue()
            return try {
                // The label is matched by equality. A numeric label such as 1 is read as the
                // Double 1.0, which never equals a registered string.
                val label = (value as? Map<*, *> ?: throw JsonDataException("Expected an object at ${reader.path}"))[labelKey]
                val adapter = if (label == null) {
                    defaultAdapter ?: throw JsonDataException("Missing $labelKey at ${reader.path}")
                } else {
                    adapters.getOrNull(labels.indexOf(label)) ?: throw JsonDataException("Unknown $labelKey '$label' at ${reader.path}")
                }
                adapter.fromJsonValue(value)
            } catch (e: JsonDataException) {
                // Only a JsonDataException is replaced by the fallback; other exceptions from a
                // subtype adapter pass through.
                fallbackValue ?: throw e
            }
        }

        override fun toJson(writer: JsonWriter, value: B?) {
            // The lookup uses the exact class, so an instance of a subclass of a registered
            // subtype is not found.
            val index = subtypes.indexOf(value!!.javaClass)
            if (index == -1 && value.javaClass == fallbackValue?.javaClass) {
                writer.beginObject().name(labelKey).value("").endObject()
                return
            }
            require(index != -1) { "${value.javaClass} is not a registered subtype of $baseType" }
            @Suppress("UNCHECKED_CAST")
            val adapter = adapters[index] as JsonAdapter<B>
            writer.beginObject()
            writer.name(labelKey).value(labels[index])
            // Flattening writes the subtype's fields next to the label. With labelKey type, label
            // a and a field n of 1, the output is {"type":"a","n":1}.
            val flattenToken = writer.beginFlatten()
            adapter.toJson(writer, value)
            writer.endFlatten(flattenToken)
            writer.endObject()
        }
    }

    companion object {
        fun <B : Any> of(baseType: Class<B>, labelKey: String): RuntimeJsonAdapterFactory<B> =
            RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
