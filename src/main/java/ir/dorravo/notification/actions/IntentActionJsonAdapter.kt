/*
 * Converts between JSON objects and IntentAction, whose five constructor parameters are all
 * nullable and all have defaults. fromJson reads each known key into a local, clears that
 * parameter's mask bit and skips unknown keys. It builds the object directly only if all five keys
 * appeared. Otherwise it uses Kotlin's defaults constructor, which it finds by reflection and
 * caches in constructorRef. toJson always writes all five keys.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class IntentActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntentAction>() {

    @Volatile
    private var constructorRef: Constructor<IntentAction>? = null

    /**
     * The indices 0 to 4 here drive the when branches in fromJson, so reordering this list would
     * store values in the wrong fields. Note that uri maps to data and category maps to
     * categories.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uri",
        "action",
        "category",
        "market_package_name",
        "resolvers"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "data"
    )

    /**
     * One adapter serves both category and resolvers, and each of them is read as a JSON array of
     * strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "categories"
    )

    override fun fromJson(reader: JsonReader): IntentAction {
        var data: String? = null
        var action: String? = null
        var categories: List<String>? = null
        var marketPackageName: String? = null
        var resolvers: List<String>? = null
        // Bits 0 to 4 stand for data, action, categories, marketPackageName and resolvers, in
        // constructor order. Each bit starts set and is cleared when its key is read, even if the
        // value is null, so an explicit null is passed on rather than replaced by a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    categories = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    marketPackageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    resolvers = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is all ones with bits 0 to 4 cleared, which is reached only when all five
        // keys were present. Example: a payload with only uri and action clears bits 0 and 1,
        // giving 0xfffffffc, so the reflective path runs and the other three parameters take their
        // declared defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            IntentAction(
                data,
                action,
                categories,
                marketPackageName,
                resolvers
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IntentAction> = this.constructorRef
                ?: IntentAction::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask and a null marker follow the five values; since every parameter is
            // nullable, no missing-property check is needed here.
            localConstructor.newInstance(
                data,
                action,
                categories,
                marketPackageName,
                resolvers,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IntentAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, value.categories)
        writer.name("market_package_name")
        nullableStringAdapter.toJson(writer, value.marketPackageName)
        writer.name("resolvers")
        nullableListOfStringAdapter.toJson(writer, value.resolvers)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 for the prefix, 12 for IntentAction and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("IntentAction").append(')')
    }
}
