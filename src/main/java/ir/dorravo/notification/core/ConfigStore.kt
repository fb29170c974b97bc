/*
 * Saves config updates and removals to SharedPreferences in batches. Callers push ConfigChange
 * events into relay, and each one is added to pendingChanges on the computation scheduler.
 * throttleLast allows at most one write pass per 50 ms window. That pass replays every queued
 * change through a single editor, logs the batch, then empties both pendingChanges and
 * pendingValues. Nothing in this class adds to pendingValues; it only clears it.
 */
package ir.dorravo.notification.core

import android.content.SharedPreferences
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import com.jakewharton.rxrelay2.PublishRelay
import ir.dorravo.notification.utils.rx.keepDoing
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class ConfigStore(
    val preferences: SharedPreferences,
    moshi: MetrixMoshi
) {

    /** [type] is 0 for an update and 1 for a removal. */
    class ConfigChange(
        val type: Int,
        val key: String,
        val value: String?
    )

    /**
     * Serialized, so accept may be called from several threads at once.
     */
    val relay = PublishRelay.create<ConfigChange>().toSerialized()

    val pendingChanges = mutableListOf<ConfigChange>()
    /**
     * A concurrent map because callers write to it on their own threads while the flush clears it
     * on the computation scheduler.
     */
    val pendingValues: MutableMap<String, Any> = ConcurrentHashMap()

    init {
        relay
            .observeOn(ComputationSchedulerProvider.getComputationScheduler())
            .doOnNext(::enqueueChange)
            .throttleLast(50, TimeUnit.MILLISECONDS, ComputationSchedulerProvider.getComputationScheduler())
            .keepDoing("Config") { synchronized(pendingChanges) {
                // One editor per batch. Changes are replayed in arrival order, so a later change
                // to a key overrides an earlier one. Changes queued meanwhile wait for the batch.
                val editor = preferences.edit()
                for (change in pendingChanges) {
                    // Any type other than 0 or 1 is skipped here and logged as UNKNOWN CHANGE.
                    when (change.type) {
                        0 -> {
                            editor.putString(change.key, change.value)
                        }

                        1 -> {
                            editor.remove(change.key)
                        }
                    }
                }
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so the lists are cleared before the disk write ends.
                editor.apply()

                Mlog.trace(
                    "Config", "Persisted ${pendingChanges.size} config changes",
                    "Changes" to pendingChanges.map { change ->
                        when (change.type) {
                            0 -> "UPDATE ${change.key} -> ${change.value}"
                            1 -> "REMOVE ${change.key}"
                            else -> "UNKNOWN CHANGE"
                        }
                    }
                )

                pendingChanges.clear()
                pendingValues.clear()
            } }
    }

    private fun enqueueChange(change: ConfigChange) {
        synchronized(pendingChanges) { pendingChanges.add(change) }
    }
}
