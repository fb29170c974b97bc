@file:JvmName("PlatformKt")

package ir.tapsell.mediation.core.internal

@JvmField
var currentPlatform: Platform = Platform.Unknown

fun isAndroidNative(): Boolean {
    return platform() == Platform.Android
}

fun isCordova(): Boolean {
    return platform() == Platform.Cordova
}

fun isFlutter(): Boolean {
    return platform() == Platform.Flutter
}

fun isReactNative(): Boolean {
    return platform() == Platform.ReactNative
}

fun isUnity(): Boolean {
    return platform() == Platform.Unity
}

fun platform(): Platform = currentPlatform

/**
 * Case-insensitive match on the enum name, so "flutter" gives Flutter. No match gives Invalid,
 * distinct from Unknown, which means never set.
 */
fun setPlatform(value: String) {
    currentPlatform = Platform.values().find { it.name.equals(value, ignoreCase = true) } ?: Platform.Invalid
}
