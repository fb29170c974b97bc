/*
 * Converts DownloadAndWebViewAction to and from JSON under url, dl_url, package_name,
 * open_immediate, notif_title and time_to_install. fromJson reads keys in any order into local
 * variables, then builds the action, requiring dl_url and package_name to be present and non-null
 * and open_immediate, when given, to be non-null. toJson writes all six keys in a fixed order.
 * Time values go through whatever adapter the Moshi instance supplies for that type.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time

class DownloadAndWebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadAndWebViewAction>() {
    /**
     * Index in this list is what selectName returns and what the branches in fromJson test, so the
     * two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "dl_url", "package_name", "open_immediate", "notif_title", "time_to_install"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "webUrl")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "downloadUrl")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "openImmediate")
    private val nullableTimeAdapter: JsonAdapter<Time?> =
        moshi.adapter(Time::class.java, emptySet(), "timeToInstall")

    override fun fromJson(reader: JsonReader): DownloadAndWebViewAction {
        var webUrl: String? = null
        // The two required fields start as null so the end of fromJson can tell a key that never
        // appeared.
        var downloadUrl: String? = null
        var packageName: String? = null
        // Stays false when open_immediate is absent, matching the constructor default.
        var openImmediate = false
        var fileTitle: String? = null
        var timeToInstall: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A present but null dl_url fails here with unexpectedNull; for example
                    // {"dl_url":null} throws as soon as the value is read.
                    downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "downloadUrl",
                        "dl_url", reader
                    )
                }
                2 -> {
                    packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "packageName", "package_name",
                        reader
                    )
                }
                3 -> {
                    // Explicit null is rejected even though the key itself is optional.
                    openImmediate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "openImmediate",
                        "open_immediate", reader
                    )
                }
                4 -> {
                    fileTitle = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    timeToInstall = nullableTimeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Missing required keys fail only after the whole object is consumed; for example
        // {"dl_url":"x"} throws missingProperty for package_name at this point.
        return DownloadAndWebViewAction(
            webUrl = webUrl, downloadUrl = downloadUrl ?: throw Util.missingProperty(
                "downloadUrl", "dl_url", reader
            ),
            packageName = packageName ?: throw Util.missingProperty(
                "packageName", "package_name",
                reader
            ),
            openImmediate = openImmediate,
            fileTitle = fileTitle,
            timeToInstall = timeToInstall
        )
    }

    override fun toJson(writer: JsonWriter, value_: DownloadAndWebViewAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Nullable fields are handed to their adapters as null instead of being left out here.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.name("dl_url")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("package_name")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("open_immediate")
        booleanAdapter.toJson(writer, value_.openImmediate)
        writer.name("notif_title")
        nullableStringAdapter.toJson(writer, value_.fileTitle)
        writer.name("time_to_install")
        nullableTimeAdapter.toJson(writer, value_.timeToInstall)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DownloadAndWebViewAction").append(')')
    }
}
