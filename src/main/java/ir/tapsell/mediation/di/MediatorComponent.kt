/*
 * Holds one UnityCommunicator for the component's lifetime; it is created with the component and
 * returned by every call to unityCommunicator.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.unity.UnityCommunicator

/**
 * The mediator's shared objects, for the parts that call back into the host app.
 */
class MediatorComponent : TapsellModuleComponent {
    private val unityCommunicator = UnityCommunicator()

    fun unityCommunicator(): UnityCommunicator = unityCommunicator
}
