/*
 * Three executors, created once on first use of this object and shared across the whole process.
 */
package ir.tapsell.mediation.core.internal

/**
 * The shared pools behind ExecutorsKt: one thread for SDK work, a few for blocking I/O, and the
 * main thread.
 */
internal object TapsellExecutors {
    val cpu = TapsellExecutor("cpu thread")

    val io = TapsellExecutor("io thread", 4)

    val ui = UiThreadExecutor()
}
