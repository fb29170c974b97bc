/*
 * Registers the core component in the pre-initialize phase so later modules can find it. In the
 * post-initialize phase it makes sure WorkManager is running, then tells the lifecycle, which
 * releases the scheduling work that was waiting on it.
 */
package ir.tapsell.mediation.core

import android.content.Context
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer

class CoreInitializer : TapsellComponentInitializer {
    override fun preInitialize(context: Context) {
        TapsellInternals.registerComponent(TapsellInternals.CORE, CoreComponent::class.java, CoreComponent(context))
    }

    /**
     * WorkManager starts from androidx.startup's provider. Asking androidx.startup for it returns
     * that instance, or starts it now if that provider has not run yet; then the work the modules
     * queued for it goes out.
     */
    override fun postInitialize(context: Context) {
        // If no core component was registered, nothing here runs.
        val core = TapsellInternals.getComponent(CoreComponent::class.java) ?: return
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)
        core.lifecycle.workManagerInitialized()
    }
}
