/*
 * Data classes that hand a notification's texts, image and icon URLs, channel, custom payload and
 * buttons to the app's listener. Each button carries its id, text and icon.
 */
package ir.dorravo.notification.push

/**
 * A notification as the app's listener sees it.
 */
data class NotificationData(
    val messageId: String,
    val title: String?,
    val content: String?,
    val bigTitle: String?,
    val bigContent: String?,
    val summary: String?,
    val imageUrl: String?,
    val iconUrl: String?,
    val channelId: String?,
    val customContent: Map<String, Any?>?,
    val buttons: List<NotificationButtonData>
)

data class NotificationButtonData(val id: String, val text: String?, val icon: String?)
