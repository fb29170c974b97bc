/*
 * A plain enum with no data; callers decide what each outcome triggers.
 */
package ir.dorravo.internal.task

/**
 * How a background task's run ended: done, given up, or to be run again later.
 */
internal enum class TaskResult {
    SUCCESS,
    FAILURE,
    RETRY
}
