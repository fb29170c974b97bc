/*
 * Checks that stored maps from MetrixStorage survive a new MetrixStorage on the same context, and
 * that entries are dropped once their retention time has passed.
 */
package ir.dorravo.internal

import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MetrixStorageTest {
    private val context = RuntimeEnvironment.getApplication()
    private val adapter = Moshi.Builder().build().adapter(String::class.java)

    @Test
    fun entriesPersistUntilTheirRetentionEnds() {
        val storage = MetrixStorage(context)
        storage.createStoredMap("kept", String::class.java, adapter, 3L.days).put("a", "one")
        val short = storage.createStoredMap("short", String::class.java, adapter, Time(1, TimeUnit.SECONDS))
        short.put("b", "two")
        assertEquals("two", short["b"])

        // A second instance reads the same named map, so "kept" still holds "one" within its
        // three-day retention.
        val reopened = MetrixStorage(context)
        assertEquals("one", reopened.createStoredMap("kept", String::class.java, adapter, 3L.days)["a"])
        // 1100 ms exceeds the one-second retention, so "b" must be gone both from the old map and
        // from a freshly opened one.
        Thread.sleep(1100)
        assertNull(short["b"])
        assertNull(reopened.createStoredMap("short", String::class.java, adapter, Time(1, TimeUnit.SECONDS))["b"])
    }
}
