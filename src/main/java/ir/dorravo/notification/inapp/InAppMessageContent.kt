/*
 * Describes an in-app message's content. The url, style, display duration and drag-dismiss flag
 * come from JSON, while display location and page height are kept as mutable body properties.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.ui.CardAnimationHelper

@JsonClass(generateAdapter = true)
data class InAppMessageContent(
    @Json(name = "url") var url: String? = null,
    @Json(name = "styles") val style: InAppMessageStyle? = null,
    @Json(name = "display_duration") val displayDuration: Long? = null,
    @Json(name = "should_vertical_drag_dismiss") val dragToDismissEnabled: Boolean = false,
) {
    /**
     * Because displayLocation and pageHeight are declared in the body, they are left out of the
     * data class's equals, hashCode, copy and toString.
     */
    var displayLocation: CardAnimationHelper.Alignment = CardAnimationHelper.Alignment.CENTER_MODAL

    var pageHeight: Int = 0

    /**
     * A missing style or a missing removeWidthMargin counts as keeping the margin; only an
     * explicit true removes it, which makes this return false.
     */
    fun hasWidthMargin(): Boolean = !(style?.removeWidthMargin ?: false)

    fun hasHeightMargin(): Boolean = !(style?.removeHeightMargin ?: false)

    fun isWidthMarginRemoved(): Boolean = !hasWidthMargin()
}
