/*
 * GOOGLE_PLAY is the only store source the enum defines.
 */
package ir.dorravo

/**
 * The store that installed the app.
 */
enum class DeviceStoreSourceType {
    GOOGLE_PLAY
}
