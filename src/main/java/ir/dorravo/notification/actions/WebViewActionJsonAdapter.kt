/*
 * Converts WebViewAction to and from a JSON object whose only key is "url". Because webUrl has a
 * default value, fromJson records in a bit mask whether "url" was seen. If it was, the normal
 * constructor is called. Otherwise Kotlin's default-arguments constructor is found by reflection,
 * cached, and given the mask so the default applies.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewAction>() {

    private val options: JsonReader.Options = JsonReader.Options
        .of("url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "webUrl"
        )

    @Volatile
    private var constructorRef: Constructor<WebViewAction>? = null

    override fun toString(): String =
        buildString(35) { append("GeneratedJsonAdapter(").append("WebViewAction").append(')') }

    override fun fromJson(reader: JsonReader): WebViewAction? {
        var webUrl: String? = null
        // All bits set means every parameter still needs its default value; bit 0 stands for
        // webUrl.
        var mask_0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                - 1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value is JSON null, so {"url":null} takes the
                    // direct path with webUrl set to null.
                    mask_0 = mask_0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"a"} turns -1 into 0xfffffffe, which matches, so the primary constructor
        // runs; {} leaves -1 and falls to the reflective branch.
        return if (mask_0 == 0xfffffffe.toInt()) {
            WebViewAction(
                webUrl = webUrl
            )
        } else {
            // The lookup matches the String parameter, the int mask and the default marker; with
            // the @Volatile cache, concurrent calls at worst repeat the lookup.
            val localConstructor: Constructor<WebViewAction> =
                this.constructorRef ?: WebViewAction::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bit 0 is still set in the mask, so the constructor ignores the passed webUrl and
            // uses its default instead.
            localConstructor.newInstance(webUrl, mask_0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WebViewAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }
}
