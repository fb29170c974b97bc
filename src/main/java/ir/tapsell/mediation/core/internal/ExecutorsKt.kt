@file:JvmName("ExecutorsKt")

package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Lambda overloads submit f at once. Time overloads run it after the delay.
 */
internal fun cpuExecutor(f: () -> Unit) =
    cpuExecutor().execute { f() }

internal fun ioExecutor(f: () -> Unit) =
    ioExecutor().execute { f() }

internal fun uiExecutor(f: () -> Unit) =
    uiExecutor().execute { f() }

/**
 * These return the shared pools, not new ones.
 */
internal fun cpuExecutor(): ExecutorService = TapsellExecutors.cpu

internal fun ioExecutor(): ExecutorService = TapsellExecutors.io

internal fun uiExecutor(): Executor = TapsellExecutors.ui

internal fun cpuExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.cpu.schedule(delay, f)
}

internal fun ioExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.io.schedule(delay, f)
}

internal fun uiExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.ui.schedule(delay, f)
}
