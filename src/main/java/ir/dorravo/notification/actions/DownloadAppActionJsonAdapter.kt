/*
 * Converts between JSON objects and DownloadAppAction. fromJson reads each known key into a local,
 * clears a mask bit for each defaulted field it sees, and skips unknown keys. After endObject it
 * calls the constructor directly if every defaulted field appeared. Otherwise it calls Kotlin's
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson writes
 * the five keys in the same order as options.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.dorravo.utils.common.Time

import java.lang.reflect.Constructor

internal class DownloadAppActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadAppAction>() {

    /**
     * Filled on the first fromJson call that needs defaults and reused after that; concurrent
     * first calls may each do the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DownloadAppAction>? = null

    /**
     * selectName returns the index in this list, so the order here must match branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dl_url",
        "package_name",
        "open_immediate",
        "notif_title",
        "time_to_install"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "downloadUrl"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "openImmediate"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "fileTitle"
    )

    private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(
        Time::class.java, emptySet(), "timeToInstall"
    )

    override fun fromJson(reader: JsonReader): DownloadAppAction {
        var downloadUrl: String? = null
        var packageName: String? = null
        // This value is only a placeholder: when open_immediate is absent, its mask bit stays set
        // and the defaults constructor substitutes true.
        var openImmediate: Boolean = false
        var fileTitle: String? = null
        var timeToInstall: Time? = null
        // Bits 2, 3 and 4 stand for open_immediate, notif_title and time_to_install and are
        // cleared when those keys are read; bits 0 and 1 belong to the required fields and stay
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, while an absent key fails only after endObject.
                // A duplicate key overwrites the earlier value.
                0 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "downloadUrl",
                    "dl_url", reader
                )
                1 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "packageName",
                    "package_name", reader
                )
                2 -> {
                    openImmediate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "openImmediate", "open_immediate", reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    fileTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    timeToInstall = nullableTimeAdapter.fromJson(reader)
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
        // 0xffffffe3 is all ones with only bits 2, 3 and 4 cleared. Example: a payload with just
        // dl_url and package_name leaves mask0 at -1, so the reflective path runs and yields true,
        // null, null for the three defaulted fields.
        return if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DownloadAppAction(
                downloadUrl ?: throw Util.missingProperty("downloadUrl", "dl_url", reader),
                packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
                openImmediate,
                fileTitle,
                timeToInstall
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<DownloadAppAction> = this.constructorRef
                ?: DownloadAppAction::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Time::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace with their
            // defaults, and the trailing null fills its marker parameter.
            localConstructor.newInstance(
                downloadUrl ?: throw Util.missingProperty("downloadUrl", "dl_url", reader),
                packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
                openImmediate,
                fileTitle,
                timeToInstall,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DownloadAppAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dl_url")
        stringAdapter.toJson(writer, value.downloadUrl)
        writer.name("package_name")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("open_immediate")
        booleanAdapter.toJson(writer, value.openImmediate)
        writer.name("notif_title")
        nullableStringAdapter.toJson(writer, value.fileTitle)
        writer.name("time_to_install")
        nullableTimeAdapter.toJson(writer, value.timeToInstall)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the result: 21 for the prefix, 17 for DownloadAppAction and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DownloadAppAction").append(')')
    }
}
