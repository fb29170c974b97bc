/*
 * Holds the Moshi wrapper and Android Context that action code is given.
 */
package ir.dorravo.notification.actionsupport

import android.content.Context
import ir.dorravo.internal.MetrixMoshi

class ActionEnvironment(
    val moshi: MetrixMoshi,
    val context: Context
)
