/*
 * report adds the event to the stored list and then schedules the event poster task, so the task
 * finds it when it runs. The chunk senders remove posted events from events. The config and
 * courier stay public for that task.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.tasks.EventPosterTask
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler

/**
 * Queues events in storage and has EventPosterTask post the queue; an event leaves the queue once
 * the ad server has taken it. An event is any value the JSON adapters can write.
 */
internal class EventReporter(
    val config: BillboardConfig,
    val networkCourier: NetworkCourier,
    private val taskScheduler: TaskScheduler,
    storage: TapsellStorage
) {
    val events: PersistedList<Any> = storage.createStoredList("billboard_events", Any::class.java)

    /**
     * The List<Any> JSON adapter is built from storage's Moshi on the first read of its value and
     * reused after that.
     */
    val eventAdapter: Lazy<JsonAdapter<List<Any>>> = lazy {
        storage.moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java))
    }

    fun report(event: Any) {
        events.add(event)
        taskScheduler.scheduleTask(PosterTaskOptions(EventPosterTask::class, "tapsell_billboard_event_poster_task"))
    }
}
