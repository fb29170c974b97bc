package ir.dorravo.notification

import android.content.Context

/**
 * The SDK's settings in the app's manifest meta-data.
 */
internal class AppManifest(val context: Context)
