/*
 * Converts AdRevenue to and from JSON through Moshi, with one delegate adapter per property.
 * fromJson collects amount, precisionType and currencyCode in any order, skips unknown keys and
 * rejects explicit nulls. amount and currencyCode must appear; precisionType is tracked in a
 * bitmask because it has a default. toJson emits all three fields, so its output always states
 * precisionType.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {
    /**
     * The order of names fixes the indices selectName returns: 0 is amount, 1 is precisionType, 2
     * is currencyCode, and -1 is any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "precisionType", "currencyCode")

    private val amountAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    private val precisionTypeAdapter: JsonAdapter<RevenuePrecisionType> =
        moshi.adapter(RevenuePrecisionType::class.java, emptySet(), "precisionType")

    private val currencyCodeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currencyCode")

    /**
     * Holds the reflected defaults constructor; it is volatile so a lookup made by one thread is
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter(AdRevenue)") }
    }

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: RevenuePrecisionType? = null
        var currencyCode: String? = null
        // Only bit 1 is used: it stays set until precisionType is read, when and -3 turns -1 into
        // -3.
        var mask_0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for amount throws unexpectedNull here, while a missing amount
                    // key is caught only after the loop, by missingProperty.
                    amount = this.amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount", "amount", reader
                    )
                }
                1 -> {
                    precisionType = this.precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("precisionType", "precisionType", reader)
                    mask_0 = mask_0 and -3
                }
                2 -> {
                    currencyCode = this.currencyCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means precisionType was supplied, so the primary constructor receives every
        // value directly.
        return if (mask_0 == -3) {
            AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType as RevenuePrecisionType,
                currencyCode = currencyCode ?: throw Util.missingProperty(
                    "currencyCode", "currencyCode", reader
                )
            )
        } else {
            // precisionType was absent, so the defaults constructor gets a null precisionType with
            // mask -1 and substitutes PRECISE. amount and currencyCode are still required on this
            // path.
            val localConstructor = this.constructorRef ?: AdRevenue::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                RevenuePrecisionType::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            localConstructor.newInstance(amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType, currencyCode ?: throw Util.missingProperty("currencyCode",
                    "currencyCode", reader), mask_0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AdRevenue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.amountAdapter.toJson(writer, value.amount)
        writer.name("precisionType")
        this.precisionTypeAdapter.toJson(writer, value.precisionType)
        writer.name("currencyCode")
        this.currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }
}
