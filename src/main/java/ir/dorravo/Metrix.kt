/*
 * Static entry points that fetch the core component registered in MetrixInternals and act on its
 * user session; every call throws MetrixException before the core is registered.
 */
package ir.dorravo

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

/**
 * The core's calls for the app and the modules: the app's own id for its user, and the user id
 * the core holds.
 */
object Metrix {
    @JvmStatic
    fun setUserCustomId(userCustomId: String) = core().userSession().userCustomId.set(userCustomId)

    @JvmStatic
    fun deleteUserCustomId() = core().userSession().userCustomId.set(null)

    /**
     * The listener hears the user id at once: the core makes it at the first start.
     */
    @JvmStatic
    fun setUserIdListener(listener: (String) -> Unit) = listener(core().userSession().userId)

    internal fun core(): CoreComponent = MetrixInternals.getComponent(CoreComponent::class.java)
        ?: throw MetrixException("Metrix is not started: the core component is not registered")
}
