/*
 * Sets up the billboard module in preInitialize: it extends the core's Moshi, registers a new
 * BillboardComponent and schedules the periodic config fetch.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.ConfigFetchTaskOptions
import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.utils.common.days

/**
 * Starts the billboard module. It is not one of TAPSELL_COMPONENTS: a mediator starts it after the
 * core, then takes the adapters from the registered component's adapterRegistry. From the start
 * on, the module's config is fetched periodically.
 */
class BillboardInitializer : TapsellComponentInitializer {
    override fun preInitialize(context: Context) {
        // Without a core component the module stays unregistered and no fetch is scheduled.
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return
        // the reports the module queues and posts are Kotlin classes
        core.moshi.enhance { addLast(KotlinJsonAdapterFactory()) }
        val billboard = BillboardComponent()
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, billboard)
        // The interval is read from the new component's config under configFetchInterval, with
        // days(1L) passed as the default.
        core.taskScheduler.schedulePeriodicTask(
            ConfigFetchTaskOptions(billboard.config.getTime("configFetchInterval", days(1L)))
        )
    }
}
