/*
 * Process-wide registry for the SDK's modules: a fixed descriptor list names each initializer
 * class and the modules it depends on, and module instances register themselves by class and by
 * name for later typed lookup. Lookups return null when nothing is registered under the key.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

object TapsellInternals {
    lateinit var mediationApplicationId: String

    internal const val CORE = "Core"

    internal const val SENTRY = "Sentry"

    internal const val CLOCK = "Clock"

    internal const val SESSION = "Session"

    internal const val MEDIATOR = "Mediator"

    /**
     * Dependencies use the name constants above; e.g. SESSION and MEDIATOR need CORE and SENTRY,
     * while CORE needs nothing.
     */
    internal val TAPSELL_COMPONENTS = listOf(
        ComponentDescriptor(
            name = CORE,
            className = "ir.tapsell.mediation.core.CoreInitializer"
        ),
        ComponentDescriptor(
            name = SENTRY,
            dependencies = listOf(CORE),
            className = "ir.tapsell.mediation.sentry.SentryInitializer"
        ),
        ComponentDescriptor(
            name = CLOCK,
            dependencies = listOf(CORE),
            className = "ir.tapsell.mediation.clock.ClockInitializer"
        ),
        ComponentDescriptor(
            name = SESSION,
            dependencies = listOf(CORE, SENTRY),
            className = "ir.tapsell.mediation.session.SessionInitializer"
        ),
        ComponentDescriptor(
            name = MEDIATOR,
            dependencies = listOf(CORE, SENTRY),
            className = "ir.tapsell.mediation.MediatorInitializer"
        )
    )

    @Suppress("UNCHECKED_CAST")
    fun <T: TapsellModuleComponent> getComponent(componentClass: Class<T>): T? = components[componentClass] as? T

    @Suppress("UNCHECKED_CAST")
    fun <T: TapsellModuleComponent> getComponentByName(componentName: String): T? = componentsByName[componentName] as? T

    internal val components = mutableMapOf<Class<out TapsellModuleComponent>, TapsellModuleComponent>()
    internal val componentsByName = mutableMapOf<String, TapsellModuleComponent>()

    fun registerComponent(
        name: String,
        componentClass: Class<out TapsellModuleComponent>,
        component: TapsellModuleComponent
    ) {
        // Both maps are written together; a repeated class or name replaces the earlier entry.
        components[componentClass] = component
        componentsByName[name] = component
    }

    fun registerPlatform(name: String) {
        // Unmatched names set the platform to Invalid.
        setPlatform(name)
    }
}
