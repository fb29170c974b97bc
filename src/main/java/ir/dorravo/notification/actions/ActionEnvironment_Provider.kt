/*
 * Builds a new ActionEnvironment on every get() from the current core's Moshi and context; nothing
 * is cached.
 */
package ir.dorravo.notification.actions

import ir.dorravo.notification.actionsupport.ActionEnvironment
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider

internal object ActionEnvironment_Provider {
    fun get(): ActionEnvironment = ActionEnvironment(MetrixMoshi_Provider.get(), Context_Provider.get())
}
