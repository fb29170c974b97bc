/*
 * Pairs a volatile flag with a lock-guarded list, so each callback fires once, either at the
 * single completion or at once if completion has already happened.
 */
package ir.tapsell.mediation.core.utils.common

/**
 * A one-shot latch. Work given before completion is queued and runs, in order, on the thread that
 * completes it; work given afterwards runs at once on the caller's thread.
 */
class LifecycleState {
    @Volatile
    private var completed = false
    private val waiting = mutableListOf<() -> Unit>()

    fun complete() {
        val todo = synchronized(this) {
            if (completed) return
            completed = true
            // The list is copied and cleared under the lock, so later wait calls go straight to
            // the caller, and a second complete returns early.
            waiting.toList().also { waiting.clear() }
        }
        // Run outside the lock, so slow callbacks do not hold up other threads calling wait.
        todo.forEach { it() }
    }

    fun isCompleted(): Boolean = completed

    fun wait(todo: () -> Unit) {
        synchronized(this) {
            if (!completed) {
                waiting += todo
                return
            }
        }
        todo()
    }
}
