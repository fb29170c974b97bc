/*
 * A function object that builds a new CafeBazaarRateActionJsonAdapter from a Moshi instance; the
 * shared companion instance lets callers pass it as a factory without allocating one.
 */
package ir.dorravo.notification.actionsupport

import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.CafeBazaarRateActionJsonAdapter

class CafeBazaarRateActionAdapterFactory : (Moshi) -> CafeBazaarRateActionJsonAdapter {
    override fun invoke(moshi: Moshi): CafeBazaarRateActionJsonAdapter {
        return CafeBazaarRateActionJsonAdapter(moshi)
    }

    companion object {
        @JvmField
        val instance = CafeBazaarRateActionAdapterFactory()
    }
}
