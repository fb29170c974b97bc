/*
 * Base type that each optional module extends, so the core's start can load and run it by class
 * name.
 */
package ir.dorravo.internal.init

import android.content.Context

/**
 * A module's start. The start creates it by its no-argument constructor once the core is
 * registered, and completes post-init after every module's [initialize] has returned.
 */
abstract class MetrixComponentInitializer {
    abstract fun initialize(context: Context)
}
