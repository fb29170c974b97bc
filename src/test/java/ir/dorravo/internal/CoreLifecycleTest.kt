/*
 * Verifies that blocks queued with waitForPostInit run only once postInitComplete is called, and
 * in the order they were queued.
 */
package ir.dorravo.internal

import org.junit.Assert.assertEquals
import org.junit.Test

class CoreLifecycleTest {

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
