/*
 * A process-wide registry of module components keyed by class, plus the ordered list of module
 * initializer class names.
 */
package ir.dorravo.internal

import ir.dorravo.internal.init.MetrixModuleComponent
import java.util.concurrent.ConcurrentHashMap

object MetrixInternals {
    /**
     * Initializers of the modules, run in this order at start. A module whose class is not in
     * the app is skipped.
     */
    internal val MODULE_INITIALIZERS = listOf(
        "ir.dorravo.notification.NotificationInitializer"
    )

    /**
     * A ConcurrentHashMap, so registration and lookup may happen on different threads without
     * extra locking.
     */
    private val components = ConcurrentHashMap<Class<*>, MetrixModuleComponent>()

    /**
     * Returns null when nothing is registered for the class.
     */
    fun <T : MetrixModuleComponent> getComponent(componentClass: Class<T>): T? =
        components[componentClass]?.let { componentClass.cast(it) }

    /**
     * Registering again replaces the earlier component.
     */
    fun <T : MetrixModuleComponent> registerComponent(componentClass: Class<T>, component: T) {
        // The key is the class the caller passes, so one object can be registered under several
        // interfaces.
        components[componentClass] = component
    }
}
