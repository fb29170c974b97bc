/*
 * Top-level shortcuts to the shared pools in TapsellExecutors, so callers pick cpu, io or ui work
 * by function name instead of reaching the pools directly.
 */
@file:JvmName("ExecutorsKt")

package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Lambda overloads submit action at once. Time overloads run it after the delay.
 */
internal fun cpuExecutor(action: () -> Unit) =
    cpuExecutor().execute { action() }

/**
 * Submission uses execute, so the action's failure is not wrapped in a Future.
 */
internal fun ioExecutor(action: () -> Unit) =
    ioExecutor().execute { action() }

internal fun uiExecutor(action: () -> Unit) =
    uiExecutor().execute { action() }

internal fun cpuExecutor(): ExecutorService = TapsellExecutors.cpu

internal fun ioExecutor(): ExecutorService = TapsellExecutors.io

/**
 * The ui pool is exposed only as Executor, not ExecutorService.
 */
internal fun uiExecutor(): Executor = TapsellExecutors.ui

internal fun cpuExecutor(delay: Time, action: () -> Unit) {
    TapsellExecutors.cpu.schedule(delay, action)
}

internal fun ioExecutor(delay: Time, action: () -> Unit) {
    TapsellExecutors.io.schedule(delay, action)
}

internal fun uiExecutor(delay: Time, action: () -> Unit) {
    TapsellExecutors.ui.schedule(delay, action)
}
