/*
 * Holds two optional flags that ask to drop the height or width margin; null means the flag is
 * unset.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppMessageStyle(
    @Json(name = "remove_height_margin") val removeHeightMargin: Boolean? = null,
    @Json(name = "remove_width_margin") val removeWidthMargin: Boolean? = null,
)
