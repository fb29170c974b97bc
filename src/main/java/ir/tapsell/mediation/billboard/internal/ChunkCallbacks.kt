/*
 * Small function objects, each a plain Kotlin function type that calls the next one it was built
 * with. A response adapter can wrap a sent callback, which logs and calls a ChunkSender. A failure
 * callback logs and calls a ChunkFailureCompletion. The wait callback maps the holder's final
 * answer to the task result. Callback reports and events share these classes under their own alias
 * names.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

/*
 * The callbacks of the poster tasks' chunk requests. Each chunk is one step of the task: a sent
 * chunk leaves the queue and its step succeeds, a failed request fails its step. Once every step
 * is done the task succeeds, or retries if any chunk failed; the chunks still queued go again.
 */

internal typealias CallbackReportChunkCompletion = ChunkFailureCompletion
internal typealias CallbackReportResponseAdapter = ChunkResponseAdapter
internal typealias CallbackReportRequestCallback = ChunkSentCallback
internal typealias CallbackReportFailureCallback = ChunkFailureCallback
internal typealias CallbackReportWaitCallback = ChunkWaitCallback

internal typealias EventChunkCompletion = ChunkFailureCompletion
internal typealias EventResponseAdapter = ChunkResponseAdapter
internal typealias EventRequestSuccessCallback = ChunkSentCallback
internal typealias EventRequestFailureCallback = ChunkFailureCallback
internal typealias EventWaitCallback = ChunkWaitCallback

internal fun CallbackReportChunkSender(
    reporter: CallbackReporter,
    chunk: List<UrlCallbackReport>,
    holder: MultiStepActionStateHolder,
    index: Int
) = ChunkSender(reporter.reports, chunk, holder, index)

internal fun EventChunkSender(
    reporter: EventReporter,
    chunk: List<Any>,
    holder: MultiStepActionStateHolder,
    index: Int
) = ChunkSender(reporter.events, chunk, holder, index)

/**
 * Removes the chunk's items by equality, one match each, rather than clearing the queue, so items
 * queued while the request was in flight stay for the next run.
 */
internal class ChunkSender<T>(
    private val queue: MutableList<T>,
    private val chunk: List<T>,
    private val holder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        chunk.forEach { queue.remove(it) }
        holder.completeStep(index, true)
    }
}

internal class ChunkFailureCompletion(
    private val holder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    /**
     * Marks the step failed without touching the queue, so the chunk's items remain for the retry.
     */
    override fun invoke() = holder.completeStep(index, false)
}

/**
 * Takes the ad server's (empty) answer and goes on with the chunk's success.
 */
internal class ChunkResponseAdapter(private val callback: () -> Unit) : (Any?) -> Unit {
    override fun invoke(response: Any?) = callback()
}

internal class ChunkSentCallback(private val chunk: List<*>, private val sender: () -> Unit) : () -> Unit {
    override fun invoke() {
        Tlog.debug(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Chunk sent", "Count" to chunk.size)
        sender()
    }
}

internal class ChunkFailureCallback(private val completion: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.warn(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Sending a chunk failed", "Error" to error.message)
        completion()
    }
}

internal class ChunkWaitCallback(private val result: TaskResult) : (Boolean) -> Unit {
    /**
     * For example, take three chunks where the second request fails. Steps 0 and 2 complete true
     * and their items leave the queue, while step 1 completes false. The task retries, and only
     * the second chunk's items go again.
     */
    override fun invoke(allSent: Boolean) = if (allSent) result.success() else result.retry()
}
