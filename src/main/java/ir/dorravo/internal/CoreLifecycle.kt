/*
 * Queues callbacks until postInitComplete runs, then runs them once, in the order queued.
 */
package ir.dorravo.internal

/**
 * The start's milestones. Work that waits for one runs at once if it is complete, else when it
 * completes, on the thread that completes it.
 */
class CoreLifecycle {
    private val postInitTodos = mutableListOf<() -> Unit>()

    @Volatile
    var isPostInitComplete = false
        private set

    fun waitForPostInit(todo: () -> Unit) {
        synchronized(this) {
            if (!isPostInitComplete) {
                postInitTodos += todo
                return
            }
        }
        todo()
    }

    internal fun postInitComplete() {
        val todos = synchronized(this) {
            isPostInitComplete = true
            postInitTodos.toList().also { postInitTodos.clear() }
        }
        // A second call finds the list empty and runs nothing.
        todos.forEach { it() }
    }
}
