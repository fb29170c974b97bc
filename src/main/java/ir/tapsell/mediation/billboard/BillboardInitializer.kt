package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer

/**
 * Starts the billboard module. It is not one of TAPSELL_COMPONENTS: a mediator starts it after the
 * core, then takes the adapters from the registered component's adapterRegistry.
 */
class BillboardInitializer : TapsellComponentInitializer {
    override fun preInitialize(context: Context) {
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, BillboardComponent())
    }
}
