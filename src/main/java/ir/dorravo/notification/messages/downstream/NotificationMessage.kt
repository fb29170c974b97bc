/*
 * Models one downstream notification as Moshi's generated adapter decodes it, mapping each JSON
 * key in @Json onto a read-only constructor property. The object travels as JSON again after
 * decoding. AlarmScheduler writes it to text for NotificationBuildTask, and NotificationQueue
 * stores it as text, so every property must round-trip through this same adapter. messageId
 * doubles as an identity: wrapperIdOfMessage derives the queue and alarm key from it, and its
 * hashCode is the notification id that NotificationActionService cancels. delay is read as
 * milliseconds into a Time because of @Millis, and buttons defaults to an empty list, so a message
 * without buttons never needs null checks.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actionsupport.Action
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.util.Date

/**
 * A notification sent from the server. Only track_id is required; an absent key takes the
 * default below.
 */
@JsonClass(generateAdapter = true)
class NotificationMessage(
    @Json(name = "track_id") val messageId: String,
    @Json(name = "title") val title: String? = null,
    @Json(name = "content") val content: String? = null,
    @Json(name = "big_title") val bigTitle: String? = null,
    @Json(name = "big_content") val bigContent: String? = null,
    @Json(name = "summary") val summary: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "notif_icon") val notifIcon: String? = null,
    @Json(name = "notif_icon_url") val notifIconUrl: String? = null,
    @Json(name = "big_icon") val bigIcon: String? = null,
    @Json(name = "buttons") val buttons: List<NotificationButton> = emptyList(),
    @Json(name = "action") val action: Action = defaultAction(),
    @Json(name = "priority") val priority: Int = 0,
    @Json(name = "use_metrix_mini_icon") val useMetrixNotificationIcon: Boolean = false,
    @Json(name = "led_color") val ledColor: String? = null,
    @Json(name = "led_on") val ledOnTime: Int = 0,
    @Json(name = "led_off") val ledOffTime: Int = 0,
    @Json(name = "wake_screen") val wakeScreen: Boolean = false,
    @Json(name = "ticker") val ticker: String? = null,
    @Json(name = "sound_url") val soundUrl: String? = null,
    @Json(name = "show_app") val showNotification: Boolean = true,
    @Json(name = "bg_url") val bgUrl: String? = null,
    @Json(name = "permanent") val permanentPush: Boolean = false,
    @Json(name = "forcePublish") val forcePublish: Boolean = false,
    @Json(name = "notif_channel_id") val notifChannelId: String? = null,
    @Json(name = "cancel_update") val cancelUpdate: String? = null,
    @Json(name = "delay_until") val delayUntil: String? = null,
    @Json(name = "delay") @Millis val delay: Time? = null,
    @Json(name = "otk") val otk: String? = null,
    @Json(name = "tag") val tag: String? = null,
    @Json(name = "scheduled_time") val scheduledTime: Date? = null,
    @Json(name = "av_code") val updateToAppVersion: Long? = null,
    @Json(name = "badge_count") val badgeState: Int? = null,
    @Json(name = "custom_content") val customContent: Map<String, Any?>? = null,
    @Json(name = "allow_multi_publish") val allowDuplicates: Boolean = false
) {
    // defaultAction builds a new AppAction on every call, so each message or button without an
    // action gets its own instance; @JvmStatic exposes it as a static method to Java callers.
    companion object {
        /**
         * The action of a notification or button that names none: open the app.
         */
        @JvmStatic
        fun defaultAction(): Action = AppAction()
    }
}
