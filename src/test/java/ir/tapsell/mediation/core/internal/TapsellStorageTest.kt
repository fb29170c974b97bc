/*
 * Checks that values kept by TapsellStorage (delegated ints, JSON items, maps and lists) reappear
 * in a new storage instance over the same SharedPreferences. It also checks that BaseConfig reads
 * parsed whole numbers as integers and times. awaitFlush waits until every key has been written to
 * the preferences before anything is reopened or asserted on disk.
 */
package ir.tapsell.mediation.core.internal

import android.util.Log
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TapsellStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun itemsMapsAndListsOutliveTheStorageInstance() {
        val storage = TapsellStorage(context, TapsellMoshi())
        // A delegated property: reads and assignments go through the stored item, so += 3 stores 3
        // from the default 0.
        var count by storage.storedInt("count", 0)
        count += 3
        JsonPersistedItem(storage, "list", emptyList<String>(), null, List::class.java).set(listOf("x"))
        val map = storage.createStoredMap("cache", String::class.java)
        map["kept"] = "a"
        // Given millis(0), this entry is gone by the time the map is reopened, which then holds
        // only "kept".
        map.put("expired", "b", millis(0))
        val queue = storage.createStoredList("queue", String::class.java)
        queue += listOf("a", "b", "a")
        // remove drops only the first "a", leaving b and a in that order, as the reopened list
        // shows.
        queue.remove("a")
        awaitFlush(storage, "count", "list", "cache", "queue")
        // the saves that the debounce dropped are no unhandled errors
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ASSERT })

        val reopened = TapsellStorage(context, TapsellMoshi())
        assertEquals(3, reopened.storedInt("count", 0).get())
        assertEquals(listOf("x"), JsonPersistedItem(reopened, "list", emptyList<String>(), null, List::class.java).get())
        assertEquals(mapOf("kept" to "a"), reopened.createStoredMap("cache", String::class.java).toMap())
        assertEquals(listOf("b", "a"), reopened.createStoredList("queue", String::class.java).toList())
    }

    @Test
    fun configReadsWholeNumbersAsIntegersAndTimes() {
        val storage = TapsellStorage(context, TapsellMoshi())
        val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        // Moshi decodes JSON numbers into Any as Double, so 3 arrives as 3.0, and getInteger and
        // getTime must still turn such values into whole numbers.
        val fetched = storage.moshi.adapter<Map<String, Any>>(mapType)
            .fromJson("""{"count": 3, "interval": 60000, "ratio": 0.5}""")!!
        val config = TestConfig(storage).apply { updateConfig(fetched) }
        awaitFlush(storage, "test_config")

        // Checked both on the live config and on one loaded from a new storage, so the stored form
        // must give the same answers.
        for (it in listOf(config, TestConfig(TapsellStorage(context, TapsellMoshi())))) {
            assertEquals(3, it.getInteger("count", 0))
            assertEquals(60000L, it.getTime("interval", millis(0)).toMillis())
            // A fraction stays as the Double 0.5 in the raw config map.
            assertEquals(0.5, it.getAllConfig()["ratio"])
        }
    }

    private class TestConfig(storage: TapsellStorage) : BaseConfig("test_config", storage, storage.moshi)

    /**
     * Polls up to 1000 times at 10 ms, about 10 s, until every key is present; on failure it names
     * the keys still missing.
     */
    private fun awaitFlush(storage: TapsellStorage, vararg keys: String) {
        repeat(1000) {
            if (keys.all { storage.sharedPreferences.contains(it) }) return
            Thread.sleep(10)
        }
        throw AssertionError("not flushed: ${keys.filterNot { storage.sharedPreferences.contains(it) }}")
    }
}
