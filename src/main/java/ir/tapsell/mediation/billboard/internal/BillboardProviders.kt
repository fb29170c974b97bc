/*
 * Each provider reads one field of the registered BillboardComponent on every call. The !! throws
 * NullPointerException when no component is registered, so these work only after the billboard
 * component is registered.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellInternals

/**
 * The registered billboard component's courier and reporters, for its tasks.
 */
internal object NetworkCourierProvider {
    fun get(): NetworkCourier = TapsellInternals.getComponent(BillboardComponent::class.java)!!.networkCourier
}

internal object CallbackReporterProvider {
    fun get(): CallbackReporter = TapsellInternals.getComponent(BillboardComponent::class.java)!!.callbackReporter
}

internal object EventReporterProvider {
    fun get(): EventReporter = TapsellInternals.getComponent(BillboardComponent::class.java)!!.eventReporter
}
