/*
 * Converts DialogAction to and from JSON under the keys title, content, icon, buttons and inputs.
 * Reading starts each field at the same default as the constructor, overwrites it for each
 * recognised key, skips unknown keys and builds the object once the closing brace is read. Writing
 * emits all five keys in a fixed order, using one shared string adapter for the three nullable
 * text fields and list adapters for buttons and inputs.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.messages.downstream.NotificationButton

class DialogActionJsonAdapter(moshi: Moshi) : JsonAdapter<DialogAction>() {
    /**
     * Position in this list is the index selectName returns, which the when branches in fromJson
     * match on; reordering here means changing those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "content", "icon", "buttons", "inputs")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NotificationButton::class.java),
            emptySet(), "buttons"
        )
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "inputs"
        )

    override fun fromJson(reader: JsonReader): DialogAction {
        reader.beginObject()
        var title: String? = null
        var content: String? = null
        var iconUrl: String? = null
        // Absent buttons or inputs keys leave these empty lists in place, matching the constructor
        // defaults.
        var buttons: List<NotificationButton> = listOf()
        var inputs: List<String> = listOf()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last one wins.
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // An explicit null for buttons is an error, unlike an omitted key; for example
                    // {"buttons":null} throws, while {} yields an empty list.
                    buttons = listOfNotificationButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttons", "buttons", reader
                    )
                }
                4 -> {
                    inputs = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "inputs", "inputs", reader
                    )
                }
            }
        }
        reader.endObject()
        return DialogAction(
            title = title,
            content = content,
            iconUrl = iconUrl,
            buttons = buttons,
            inputs = inputs
        )
    }

    override fun toJson(writer: JsonWriter, value_: DialogAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The three text fields use nullableStringAdapter, so null values pass through to the
        // writer instead of failing.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("buttons")
        listOfNotificationButtonAdapter.toJson(writer, value_.buttons)
        writer.name("inputs")
        listOfStringAdapter.toJson(writer, value_.inputs)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DialogAction").append(')')
    }
}
