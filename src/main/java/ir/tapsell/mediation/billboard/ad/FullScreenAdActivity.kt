/*
 * Hands the activity's lifecycle to a FullScreenListener looked up by ad id in the billboard
 * component's callback registry.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.os.Bundle
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.FullScreenListener
import ir.tapsell.mediation.core.internal.TapsellInternals

/**
 * Shows the full-screen ad named by the "fullscreen-ad-id" extra; with no such ad waiting it
 * finishes at once.
 */
class FullScreenAdActivity : Activity() {
    private var listener: FullScreenListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = TapsellInternals.getComponent(BillboardComponent::class.java)
            ?.callbackRegistry?.listeners?.get(intent.getStringExtra("fullscreen-ad-id"))
        // A missing component, registry entry or extra all leave listener null, and the activity
        // then finishes.
        listener?.onCreate(this) ?: finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so back does not finish the activity unless the listener closes it.
        listener?.onBackPressed()
    }

    override fun onDestroy() {
        // The listener hears of destruction before the activity completes it.
        listener?.onDestroy()
        super.onDestroy()
    }

    fun close() {
        finish()
    }
}
