/*
 * Counts down steps indexed 0 until steps, and completes a LifecycleState latch when the last
 * distinct step reports; wait hangs callbacks on that latch.
 */
package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * An action done in steps that finish in any order. Once every step has completed, the waiting
 * callbacks hear whether all of them succeeded. A step completed twice keeps its first outcome.
 */
class MultiStepActionStateHolder(steps: Int) {
    private val outcomes = arrayOfNulls<Boolean>(steps)
    private var pending = steps
    private val state = LifecycleState()

    fun completeStep(index: Int, success: Boolean) {
        synchronized(this) {
            if (outcomes[index] != null) return
            outcomes[index] = success
            if (--pending > 0) return
        }
        // Called outside the lock because the queued callbacks run on this thread during complete.
        state.complete()
    }

    fun wait(callback: (Boolean) -> Unit) {
        state.wait { callback(outcomes.all { it == true }) }
    }
}
