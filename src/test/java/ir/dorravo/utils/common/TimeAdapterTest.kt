/*
 * Checks the Moshi adapters for Time. An unannotated Time is written and read as whole seconds,
 * while a Time qualified with @Millis uses milliseconds. The qualifier set comes from the
 * annotated millisField through Types.getFieldJsonQualifierAnnotations, which is the only use of
 * that field.
 */
package ir.dorravo.utils.common

import com.squareup.moshi.Types
import ir.dorravo.internal.MetrixMoshi
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class TimeAdapterTest {
    @field:Millis
    private val millisField: Time? = null

    @Test
    fun plainTimeIsSecondsAndMillisTimeIsMilliseconds() {
        val moshi = MetrixMoshi().moshi
        val plain = moshi.adapter(Time::class.java)
        val millis = moshi.adapter<Time>(Time::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "millisField"))

        // 90_000 ms serialises as 90, and reading 90 back gives 90_000 ms.
        assertEquals("90", plain.toJson(Time(90_000, TimeUnit.MILLISECONDS)))
        assertEquals(90_000L, plain.fromJson("90")!!.toMillis())
        assertEquals("1500", millis.toJson(Time(1500, TimeUnit.MILLISECONDS)))
        assertEquals(1500L, millis.fromJson("1500")!!.toMillis())
        // A JSON null reads back as a null Time.
        assertEquals(null, millis.fromJson("null"))
    }
}
