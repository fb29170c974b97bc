/*
 * Checks what the manifest's init provider leaves behind once the app has started. A CoreComponent
 * must be registered both by class and under the name Core, and it must hold the application
 * context. WorkManager and post-init must already be done, and a Tapsell log line must report that
 * the absent ClockInitializer module was skipped.
 */
package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class TapsellInitProviderTest {

    @Test
    fun theManifestProviderStartsTheCoreAndSkipsAbsentModules() {
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        assertSame(RuntimeEnvironment.getApplication(), core.context.applicationContext)
        assertSame(core, TapsellInternals.getComponentByName<CoreComponent>("Core"))

        var workManagerReady = false
        // The assert on the next line needs this callback to have run at once, so WorkManager must
        // already be ready when the test starts.
        core.lifecycle.waitForWorkManagerInit { workManagerReady = true }
        assertTrue(workManagerReady && core.lifecycle.isPostInitComplete())
        val skipped = ShadowLog.getLogsForTag("Tapsell").map { it.msg }
        assertTrue(skipped.toString(), skipped.any { "skipped" in it && "ir.tapsell.mediation.clock.ClockInitializer" in it })
    }
}
