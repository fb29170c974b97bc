/*
 * Converts NotificationMessage to and from JSON with Moshi, mapping each snake_case JSON key to
 * one constructor parameter. The constructor looks up one delegate adapter per value type, and
 * fromJson and toJson both use them. fromJson reads keys in any order into locals and clears one
 * bit in mask0 or mask1 for each key it sees. It then calls the constructor directly when every
 * defaulted parameter was read; otherwise it calls Kotlin's synthetic defaults constructor by
 * reflection and caches that constructor in constructorRef. toJson writes every property back
 * under the same key names, in the same order as options.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Holds no per-message state; the cached constructor is its only mutable field, so one instance
 * can be reused for many reads and writes.
 */
internal class NotificationMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NotificationMessage>() {

    /**
     * Key names in the order the when branches in fromJson expect: selectName returns a matched
     * key's position in this list, so inserting or reordering an entry shifts every later branch
     * index and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "track_id",
            "title",
            "content",
            "big_title",
            "big_content",
            "summary",
            "image",
            "icon",
            "notif_icon",
            "notif_icon_url",
            "big_icon",
            "buttons",
            "action",
            "priority",
            "use_metrix_mini_icon",
            "led_color",
            "led_on",
            "led_off",
            "wake_screen",
            "ticker",
            "sound_url",
            "show_app",
            "bg_url",
            "permanent",
            "forcePublish",
            "notif_channel_id",
            "cancel_update",
            "delay_until",
            "delay",
            "otk",
            "tag",
            "scheduled_time",
            "av_code",
            "badge_count",
            "custom_content",
            "allow_multi_publish")

    /**
     * Non-null String adapter used only for track_id; the third argument is the Kotlin property
     * name this lookup serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "messageId")

    /**
     * Shared by every optional string key; a JSON null comes back as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "title")

    /**
     * Built from a parameterized List<NotificationButton> type, so Moshi resolves the element
     * adapter for NotificationButton.
     */
    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> = moshi.adapter(
            Types.newParameterizedType(
                    List::class.java,
                    NotificationButton::class.java),
            emptySet(),
            "buttons")

    private val actionAdapter: JsonAdapter<Action> = moshi.adapter(
            Action::class.java,
            emptySet(),
            "action")

    /**
     * Primitive int adapter shared by priority, led_on and led_off.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "priority")

    /**
     * Primitive boolean adapter shared by use_metrix_mini_icon, wake_screen, show_app, permanent,
     * forcePublish and allow_multi_publish.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "useMetrixNotificationIcon")

    @field:Millis
    private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> = moshi.adapter(
            Time::class.java,
            Types.getFieldJsonQualifierAnnotations(
                    NotificationMessageJsonAdapter::class.java,
                    "nullableTimeAtMillisAdapter"),
            "delay")

    /**
     * Only adapter for scheduled_time; the Date format is whatever the Moshi instance has
     * registered for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
            Date::class.java,
            emptySet(),
            "scheduledTime")

    /**
     * Uses the boxed Long type so that av_code can be absent or null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "updateToAppVersion")

    /**
     * Uses the boxed Int type so that badge_count can be absent or null, unlike the primitive
     * intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "badgeState")

    /**
     * With Any as the value type, Moshi's generic adapter reads any JSON value nested inside
     * custom_content.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
            Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java),
            emptySet(),
            "customContent")

    @Volatile
    private var constructorRef: Constructor<NotificationMessage>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(NotificationMessage)"

    /**
     * Returns a NotificationMessage or throws. Unknown keys are skipped, and a repeated key keeps
     * its last value. A JSON null for a non-null property throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): NotificationMessage? {
        // messageId stays null until track_id is read, which is how a missing track_id is detected
        // after the loop.
        var messageId: String? = null
        var title: String? = null
        var content: String? = null
        var bigTitle: String? = null
        var bigContent: String? = null
        var summary: String? = null
        var image: String? = null
        var icon: String? = null
        var notifIcon: String? = null
        var notifIconUrl: String? = null
        var bigIcon: String? = null
        var buttons: List<NotificationButton>? = null
        var action: Action? = null
        // Placeholders such as 0 and false reach the constructor only on the reflective path and
        // only while their mask bit is still set. Kotlin then substitutes the declared default, so
        // these values never become the defaults.
        var priority: Int? = 0
        var useMetrixNotificationIcon: Boolean? = false
        var ledColor: String? = null
        var ledOnTime: Int? = 0
        var ledOffTime: Int? = 0
        var wakeScreen: Boolean? = false
        var ticker: String? = null
        var soundUrl: String? = null
        var showNotification: Boolean? = false
        var bgUrl: String? = null
        var permanentPush: Boolean? = false
        var forcePublish: Boolean? = false
        var notifChannelId: String? = null
        var cancelUpdate: String? = null
        var delayUntil: String? = null
        var delay: Time? = null
        var otk: String? = null
        var tag: String? = null
        var scheduledTime: Date? = null
        var updateToAppVersion: Long? = null
        var badgeState: Int? = null
        var customContent: Map<String, Any?>? = null
        var allowDuplicates: Boolean? = false
        // A set bit means the key was not seen. Bit i of mask0 tracks parameter i for i from 1 to
        // 31, and bit i of mask1 tracks parameter 32 + i. Bit 0 of mask0 belongs to messageId,
        // which has no default and is never cleared.
        var mask0 = -1
        var mask1 = -1
        // Throws if the next token is not the start of a JSON object.
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is an index into options, or -1 when the name matches none of them.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next loop turn would read it as a
                    // name.
                    reader.skipValue()
                }
                0 -> {
                    // track_id clears no mask bit because it has no default. A null value throws
                    // here, and an absent key throws after the loop.
                    messageId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messageId", "track_id", reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, for example -1 and 0xfffffffd gives 0xfffffffd. The key then
                    // counts as supplied even when its value is JSON null, so an explicit null
                    // replaces the declared default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bigTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bigContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    notifIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    notifIconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    bigIcon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // The buttons list itself must not be null; only a real JSON array passes
                    // here.
                    buttons = listOfNotificationButtonAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("buttons", "buttons", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // The Action adapter decides how the action object is parsed; a null result
                    // throws.
                    action = actionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // Each non-null primitive is checked with ?: throw, so the local can never
                    // hold null after this branch.
                    priority = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priority", "priority", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    useMetrixNotificationIcon = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("useMetrixNotificationIcon",
                                    "use_metrix_mini_icon", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    ledColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    ledOnTime = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ledOnTime", "led_on", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    ledOffTime = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ledOffTime", "led_off", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    wakeScreen = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wakeScreen", "wake_screen", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    ticker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    soundUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    // The JSON key show_app fills the showNotification parameter; the key and
                    // property names differ.
                    showNotification = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showNotification", "show_app", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    bgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    permanentPush = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("permanentPush", "permanent", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    forcePublish = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forcePublish", "forcePublish", reader)
                    // This key is camelCase in JSON, unlike the other keys, and must be matched
                    // exactly.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    notifChannelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    cancelUpdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    // Uses the @Millis-qualified Time adapter; toJson writes this key through the
                    // same adapter, so values round-trip.
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    otk = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    scheduledTime = nullableDateAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so this mask fits an Int literal and needs no
                    // toInt().
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    updateToAppVersion = nullableLongAdapter.fromJson(reader)
                    // Parameters after the 32nd use mask1, starting again at bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt() // 32-bit
                }
                33 -> {
                    // A null badge_count still clears its bit, so null overrides the declared
                    // default.
                    badgeState = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt() // 32-bit
                }
                34 -> {
                    // The map may hold nested maps, lists, strings, numbers or booleans, as
                    // Moshi's generic adapter produces them.
                    customContent = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt() // 32-bit
                }
                35 -> {
                    // allow_multi_publish fills allowDuplicates and may not be null.
                    allowDuplicates = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowDuplicates", "allow_multi_publish", reader)
                    mask1 = mask1 and 0xfffffff7.toInt() // 32-bit
                }
            }
        }
        // Throws if the reader is not at the end of the object.
        reader.endObject()
        // True only when bits 1 to 31 of mask0 and bits 0 to 3 of mask1 are all cleared, meaning
        // every defaulted key was present. For example, a document with only track_id and title
        // leaves mask0 at 0xfffffffd and takes the reflective path. The as casts below cannot
        // fail, because those locals start non-null and are only reassigned through ?: throw.
        if (mask0 == 0x00000001 && mask1 == 0xfffffff0.toInt()) {
            // All parameters with defaults were set, call the constructor directly.
            return NotificationMessage(
                    messageId = messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
                    title = title,
                    content = content,
                    bigTitle = bigTitle,
                    bigContent = bigContent,
                    summary = summary,
                    image = image,
                    icon = icon,
                    notifIcon = notifIcon,
                    notifIconUrl = notifIconUrl,
                    bigIcon = bigIcon,
                    buttons = buttons as List<NotificationButton>,
                    action = action as Action,
                    priority = priority as Int,
                    useMetrixNotificationIcon = useMetrixNotificationIcon as Boolean,
                    ledColor = ledColor,
                    ledOnTime = ledOnTime as Int,
                    ledOffTime = ledOffTime as Int,
                    wakeScreen = wakeScreen as Boolean,
                    ticker = ticker,
                    soundUrl = soundUrl,
                    showNotification = showNotification as Boolean,
                    bgUrl = bgUrl,
                    permanentPush = permanentPush as Boolean,
                    forcePublish = forcePublish as Boolean,
                    notifChannelId = notifChannelId,
                    cancelUpdate = cancelUpdate,
                    delayUntil = delayUntil,
                    delay = delay,
                    otk = otk,
                    tag = tag,
                    scheduledTime = scheduledTime,
                    updateToAppVersion = updateToAppVersion,
                    badgeState = badgeState,
                    customContent = customContent,
                    allowDuplicates = allowDuplicates as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationMessage> = this.constructorRef
                    ?: NotificationMessage::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Action::class.java,
                            Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Time::class.java,
                            String::class.java,
                            String::class.java,
                            Date::class.java,
                            Long::class.javaObjectType,
                            Int::class.javaObjectType,
                            Map::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Passes the arguments in parameter order, then mask0, mask1 and null for the
            // DefaultConstructorMarker slot. For each parameter whose bit is still set, the
            // synthetic constructor evaluates the declared default. The lookup above lists the
            // same parameter types plus two Int masks and the marker, so a change to
            // NotificationMessage's parameters must be made in both lists. A missing track_id
            // throws before the constructor runs.
            return localConstructor.newInstance(
                    messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
                    title,
                    content,
                    bigTitle,
                    bigContent,
                    summary,
                    image,
                    icon,
                    notifIcon,
                    notifIconUrl,
                    bigIcon,
                    buttons,
                    action,
                    priority,
                    useMetrixNotificationIcon,
                    ledColor,
                    ledOnTime,
                    ledOffTime,
                    wakeScreen,
                    ticker,
                    soundUrl,
                    showNotification,
                    bgUrl,
                    permanentPush,
                    forcePublish,
                    notifChannelId,
                    cancelUpdate,
                    delayUntil,
                    delay,
                    otk,
                    tag,
                    scheduledTime,
                    updateToAppVersion,
                    badgeState,
                    customContent,
                    allowDuplicates,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes all 36 keys in options order. Null properties are written as JSON null; whether their
     * names appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NotificationMessage?) {
        // Rejects a null message; callers that need nulls wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key written here must match an entry in options, so that the output reads back
        // into the same parameters.
        writer.name("track_id")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("big_title")
        nullableStringAdapter.toJson(writer, value.bigTitle)
        writer.name("big_content")
        nullableStringAdapter.toJson(writer, value.bigContent)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value.summary)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("notif_icon")
        nullableStringAdapter.toJson(writer, value.notifIcon)
        writer.name("notif_icon_url")
        nullableStringAdapter.toJson(writer, value.notifIconUrl)
        writer.name("big_icon")
        nullableStringAdapter.toJson(writer, value.bigIcon)
        writer.name("buttons")
        // An empty list is written as an empty JSON array.
        listOfNotificationButtonAdapter.toJson(writer, value.buttons)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("use_metrix_mini_icon")
        booleanAdapter.toJson(writer, value.useMetrixNotificationIcon)
        writer.name("led_color")
        nullableStringAdapter.toJson(writer, value.ledColor)
        writer.name("led_on")
        intAdapter.toJson(writer, value.ledOnTime)
        writer.name("led_off")
        intAdapter.toJson(writer, value.ledOffTime)
        writer.name("wake_screen")
        booleanAdapter.toJson(writer, value.wakeScreen)
        writer.name("ticker")
        nullableStringAdapter.toJson(writer, value.ticker)
        writer.name("sound_url")
        nullableStringAdapter.toJson(writer, value.soundUrl)
        writer.name("show_app")
        booleanAdapter.toJson(writer, value.showNotification)
        writer.name("bg_url")
        nullableStringAdapter.toJson(writer, value.bgUrl)
        writer.name("permanent")
        booleanAdapter.toJson(writer, value.permanentPush)
        writer.name("forcePublish")
        booleanAdapter.toJson(writer, value.forcePublish)
        writer.name("notif_channel_id")
        nullableStringAdapter.toJson(writer, value.notifChannelId)
        writer.name("cancel_update")
        nullableStringAdapter.toJson(writer, value.cancelUpdate)
        writer.name("delay_until")
        nullableStringAdapter.toJson(writer, value.delayUntil)
        writer.name("delay")
        // Uses the same @Millis-qualified adapter as fromJson, so delay round-trips in one unit.
        nullableTimeAtMillisAdapter.toJson(writer, value.delay)
        writer.name("otk")
        nullableStringAdapter.toJson(writer, value.otk)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("scheduled_time")
        nullableDateAdapter.toJson(writer, value.scheduledTime)
        writer.name("av_code")
        // av_code holds updateToAppVersion; the key and property names differ here.
        nullableLongAdapter.toJson(writer, value.updateToAppVersion)
        writer.name("badge_count")
        // badge_count holds badgeState.
        nullableIntAdapter.toJson(writer, value.badgeState)
        writer.name("custom_content")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value.customContent)
        writer.name("allow_multi_publish")
        booleanAdapter.toJson(writer, value.allowDuplicates)
        // Closes the object opened by beginObject; every name above must be followed by exactly
        // one value for this to succeed.
        writer.endObject()
    }
}
