/*
 * The three callbacks a task invokes to end its run.
 */
package ir.tapsell.mediation.core.internal.task

typealias TaskAction = () -> Unit

/**
 * What a BasicTapsellTask calls once its work is done: exactly one of the three.
 */
class TaskResult(
    val success: TaskAction,
    val failure: TaskAction,
    val retry: TaskAction
)
