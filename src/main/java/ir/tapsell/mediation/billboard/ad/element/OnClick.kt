/*
 * Models click behaviour as a sealed type whose two Moshi-parsed variants carry an in-app action
 * or a URL.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

internal sealed class OnClick(val type: Type) {
    @JsonClass(generateAdapter = true)
    data class Internal(val action: Action) : OnClick(Type.INTERNAL) {
        enum class Action {
            DISMISS,
            MUTE,
            NO_ACTION,
        }
    }

    @JsonClass(generateAdapter = true)
    data class External(val url: String) : OnClick(Type.EXTERNAL)

    /**
     * Each subclass constructor fixes this tag, so it always matches the variant.
     */
    enum class Type {
        INTERNAL,
        EXTERNAL,
    }
}
