/*
 * Checks that an exception thrown inside a task given to cpuExecutor or uiExecutor is caught
 * rather than propagated. The exception must be logged under the Tapsell tag at ASSERT level, with
 * a message naming the thread and TapsellUnhandledException.
 */
package ir.tapsell.mediation.core.internal

import android.os.Looper
import android.util.Log
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TapsellExecutorTest {

    @Test
    fun anErrorInATaskIsLoggedWithItsThreadInsteadOfThrown() {
        cpuExecutor { throw IllegalStateException("cpu failed") }
        uiExecutor { throw IllegalStateException("ui failed") }
        // Idling the main looper runs the ui task here; the cpu log line may come later, so the
        // loop below polls for it.
        shadowOf(Looper.getMainLooper()).idle()

        for (thread in listOf("cpu", "ui")) {
            // Up to 1000 tries of 10 ms. A miss sleeps and yields null, so firstNotNullOfOrNull
            // keeps trying, and the !! fails the test if the line never appears.
            val logged = (0 until 1000).firstNotNullOfOrNull {
                ShadowLog.getLogsForTag("Tapsell").firstOrNull { "$thread failed" in it.msg }
                    ?: null.also { Thread.sleep(10) }
            }!!
            assertTrue(logged.msg, logged.type == Log.ASSERT && "Thread=$thread thread" in logged.msg)
            assertTrue(logged.msg, "TapsellUnhandledException" in logged.msg)
        }
    }
}
