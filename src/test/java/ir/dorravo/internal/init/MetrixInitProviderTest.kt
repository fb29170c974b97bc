package ir.dorravo.internal.init

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.ManifestProvidersRunner

@RunWith(ManifestProvidersRunner::class)
class MetrixInitProviderTest {

    @Test
    fun theManifestProviderRegistersTheCoreAndCompletesPostInit() {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)!!
        assertTrue(core.coreLifecycle().isPostInitComplete)
        val ran = mutableListOf<String>()
        core.coreLifecycle().waitForPostInit { ran += "after" }
        assertEquals(listOf("after"), ran)
    }

    @Test
    fun postInitWorkWaitsForTheMilestone() {
        val lifecycle = CoreLifecycle()
        val ran = mutableListOf<String>()
        lifecycle.waitForPostInit { ran += "first" }
        lifecycle.waitForPostInit { ran += "second" }
        assertEquals(emptyList<String>(), ran)
        lifecycle.postInitComplete()
        assertEquals(listOf("first", "second"), ran)
    }
}
