/*
 * A two-phase startup hook, created by reflection, so an implementation needs a no-argument
 * constructor.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.Context

/**
 * Starts one component. Every component's preInitialize runs before any postInitialize.
 */
interface TapsellComponentInitializer {
    fun preInitialize(context: Context)

    fun postInitialize(context: Context) {}
}
