/*
 * A function object that builds a new UrlActionJsonAdapter from a Moshi instance, with one shared
 * companion instance usable as the factory.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.UrlActionJsonAdapter

internal class UrlActionAdapterFactory : (Moshi) -> UrlActionJsonAdapter {
    override fun invoke(moshi: Moshi): UrlActionJsonAdapter {
        return UrlActionJsonAdapter(moshi)
    }

    companion object {
        @JvmField
        val instance = UrlActionAdapterFactory()
    }
}
