package app.concurrency

import com.adivery.sdk.i0_2
import com.adivery.sdk.r0
import kotlin.jvm.internal.Ref

// The mode selects which SDK entry point receives the shared time reference and the task.
class DispatchRunnable(val startTime: Ref.LongRef, val task: Runnable, val mode: Int) : Runnable {
    override fun run() {
        // Only mode 0 reaches i0_2; any other value, negatives included, goes to r0.
        when (mode) {
            0 -> i0_2.a(this.startTime, this.task)
            else -> r0.a(this.startTime, this.task)
        }
    }
}
