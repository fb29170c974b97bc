/*
 * Posts the event reporter's queued events in chunks through the courier's service. An empty queue
 * makes the task succeed at once. Otherwise a step holder sized to the chunk count is given a wait
 * callback wrapping the task result, and each chunk's request is sent with success and failure
 * handlers tied to that holder by the chunk's index.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import helpers.AdapterHelper
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardLogTags
import ir.tapsell.mediation.billboard.internal.EventChunkCompletion
import ir.tapsell.mediation.billboard.internal.EventChunkSender
import ir.tapsell.mediation.billboard.internal.EventRequestFailureCallback
import ir.tapsell.mediation.billboard.internal.EventRequestSuccessCallback
import ir.tapsell.mediation.billboard.internal.EventResponseAdapter
import ir.tapsell.mediation.billboard.internal.EventReporterProvider
import ir.tapsell.mediation.billboard.internal.EventWaitCallback
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy

internal class EventPosterTask(
        context: Context,
        workerParameters: WorkerParameters
) : BasicTapsellTask(
        "BillboardEventPoster",
        context,
        workerParameters
) {
    override fun perform(result: TaskResult) {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        if (billboard == null) {
            AdapterHelper.logError("Error trying to retrieve billboard instance in event poster task")
            return
        }
        val eventReporter = EventReporterProvider.get()

        if (eventReporter.events.isEmpty()) {
            result.success()
            return
        }

        val eventList = eventReporter.events
        val config = eventReporter.config
        // The chunk size is read from config and defaults to 300; for example, 301 events become
        // two chunks, of 300 and 1.
        val chunkSize = config.getInteger(
                "eventRequestChunkCount",
                300
        )

        val eventChunks = eventList.chunked(chunkSize)
        val multiStepActionState = MultiStepActionStateHolder(eventChunks.size)
        // The wait callback is attached before any request is issued, so every chunk's completion
        // reaches a holder that already has its callback.
        multiStepActionState.wait(EventWaitCallback(result))

        eventChunks.forEachIndexed { index, eventSubList ->
            val failureCompletion = EventChunkCompletion(multiStepActionState, index)
            val successCompletion = EventChunkSender(eventReporter, eventSubList, multiStepActionState, index)

            // Count maps each event class's simple name to the number of events of that class in
            // the chunk; for example, two events of one type and one of another give values 2 and
            // 1. Size is the length of the chunk serialized to JSON by the event adapter, so the
            // chunk is serialized here just to build this log entry.
            Tlog.debug(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Sending events",
                    "Count" to eventSubList.map { it::class.simpleName }.groupBy { it }.mapValues { it.value.count() },
                    "Events" to eventSubList,
                    "Size" to eventReporter.eventAdapter.value.toJson(eventSubList).length
            )

            // Each chunk goes out as its own request; the response adapter wraps the success
            // callback, which is given this chunk and its success completion.
            eventReporter.networkCourier.service.postEvents(eventSubList).callBy(
                    EventResponseAdapter(EventRequestSuccessCallback(eventSubList, successCompletion)),
                    EventRequestFailureCallback(failureCompletion)
            )
        }
    }
}
