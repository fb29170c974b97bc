/*
 * Converts NotificationButton to and from JSON objects keyed btn_id, btn_action, btn_content,
 * btn_icon and btn_order. fromJson reads keys by their index in options and clears mask bits 1 and
 * 4 when action and order appear. With both present it calls the constructor directly; otherwise
 * it passes the mask to a defaults constructor found by reflection and cached in constructorRef.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actionsupport.Action
import java.lang.reflect.Constructor

public class NotificationButtonJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationButton>() {
  /**
   * Indices 0–4 match the when branches and constructor positions; only positions 1 and 4 have
   * defaults, so only they get mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("btn_id", "btn_action",
      "btn_content", "btn_icon", "btn_order")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  @Volatile
  private var constructorRef: Constructor<NotificationButton>? = null

  /**
   * 40 is the exact length: a 21-character prefix, 18 characters of NotificationButton and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NotificationButton").append(')')
  }

  override fun fromJson(reader: JsonReader): NotificationButton? {
    var id: String? = null
    var action: Action? = null
    var content: String? = null
    var icon: String? = null
    var order: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id, text and icon have no defaults and accept null, so a missing key just leaves null
        // and needs no mask bit.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A present but null btn_action is an error; only an absent key gets the default action.
          action = actionAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("action", "btn_action", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> content = nullableStringAdapter.fromJson(reader)
        3 -> icon = nullableStringAdapter.fromJson(reader)
        4 -> {
          order = intAdapter.fromJson(reader)
          if (order == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("order", "btn_order", reader)
          }
          mask = mask and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // 0x12 is bits 1 and 4, so the inverse means both were read. For example, JSON without
    // btn_order leaves the mask at 0xFFFFFFFD, so the reflective path runs and order becomes 0.
    if (mask == 0x12.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotificationButton(
          id = id,
          action = action ?: throw NullPointerException(
              "null cannot be cast to non-null type ir.dorravo.notification.actions.Action"),
          text = content,
          icon = icon,
          order = order!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with all values from the Json.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NotificationButton> = this.constructorRef ?:
          NotificationButton::class.java.getDeclaredConstructor(String::class.java, Action::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Must stay in step with the types passed to getDeclaredConstructor: five values, the int
      // mask, then the marker. action may be null here only because its bit is then still set.
      return localConstructor.newInstance(
          id,
          action,
          content,
          icon,
          order,
          mask,
          null // Constructor's DefaultConstructorMarker
      )
    }
  }

  /**
   * Writes all five keys, including null id, text or icon, under the names fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value: NotificationButton?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("btn_id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("btn_action")
    actionAdapter.toJson(writer, value.action)
    writer.name("btn_content")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("btn_icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("btn_order")
    intAdapter.toJson(writer, value.order)
    writer.endObject()
  }
}
