/*
 * Creates the core module's shared objects, and the order they are declared in matters: property
 * initializers run top to bottom, the storage is built with the moshi above it, and the task
 * scheduler is built with the lifecycle above it.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * The core's shared objects, registered under TapsellInternals.CORE for the other modules.
 */
class CoreComponent(val context: Context) : TapsellModuleComponent {
    val moshi = TapsellMoshi()

    val storage = TapsellStorage(context, moshi)

    val lifecycle = CoreLifecycle()

    val taskScheduler = TaskScheduler(context, lifecycle)
}
