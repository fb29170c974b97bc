/*
 * Wraps a fixed JsonWriter as a function that writes each string it receives through the
 * InAppMessage.Adapter's string adapter.
 */
package ir.dorravo.notification.json

import com.squareup.moshi.JsonWriter
import ir.dorravo.notification.messages.downstream.InAppMessage

internal class StringJsonWriter(
    private val adapter: InAppMessage.Adapter,
    private val writer: JsonWriter
) : (String) -> Unit {
    override fun invoke(value: String) {
        adapter.stringAdapter.toJson(writer, value)
    }
}
