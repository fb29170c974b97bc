/*
 * Converts AdOptions.Native to and from a JSON object holding one boolean, autoPlay, through
 * Moshi. fromJson reads known keys, skips unknown ones, and records in a bitmask whether autoPlay
 * was seen. If it was, fromJson calls the primary constructor; otherwise it reflects on the Kotlin
 * defaults constructor so the class's own default applies. toJson always writes autoPlay.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdOptions.Native>() {
    private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

    private val autoPlayAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "autoPlay")

    @Volatile
    private var constructorRef: Constructor<AdOptions.Native>? = null

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(AdOptions.Native)") }
    }

    override fun fromJson(reader: JsonReader): AdOptions.Native {
        var autoPlay: Boolean? = false
        // Bit 0 stays set while autoPlay is absent; reading it clears the bit (-1 and -2 = -2),
        // which selects the direct constructor below.
        var mask_0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    autoPlay = this.autoPlayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoPlay", "autoPlay", reader)
                    mask_0 = mask_0 and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask_0 == -2) {
            AdOptions.Native(
                autoPlay = autoPlay as Boolean
            )
        } else {
            // With bit 0 still set, the defaults constructor ignores the placeholder false and
            // uses the declared default. The reflected constructor is cached after the first
            // lookup, so later calls skip reflection.
            val localConstructor = this.constructorRef
                ?: AdOptions.Native::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(autoPlay, mask_0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AdOptions.Native?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        this.autoPlayAdapter.toJson(writer, value.autoPlay)
        writer.endObject()
    }
}
