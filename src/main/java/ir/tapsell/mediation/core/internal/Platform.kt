/*
 * The kinds of app host the SDK tells apart, in a fixed order.
 */
package ir.tapsell.mediation.core.internal

/**
 * The host platform of the app. Unknown: never set; Invalid: set to an unrecognised name.
 */
enum class Platform {
    Unknown,
    Invalid,
    Android,
    Cordova,
    Flutter,
    ReactNative,
    Unity
}
