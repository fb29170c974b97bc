/*
 * Runs one config fetch as a task: it asks the ad server for the config map and stores it in
 * BillboardConfig. It answers Success, or Retry if the request throws. get returns the fetcher of
 * the registered BillboardComponent.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

/**
 * Fetches the config from the ad server into the billboard's config. A failed fetch asks for a
 * retry.
 */
internal class BillboardConfigFetcher(
    private val networkCourier: NetworkCourier,
    private val config: BillboardConfig
) {
    suspend fun fetch(): TaskResult {
        val fetched = runCatching { networkCourier.service.fetchConfig() }.getOrElse {
            Tlog.warn(BillboardLogTags.TAG, BillboardLogTags.SUB_TAG, "Config fetch failed", "Error" to it.message)
            return TaskResult.Retry
        }
        // Reached only when the request succeeded, so a failed fetch leaves the stored config as
        // it was.
        config.updateConfig(fetched)
        return TaskResult.Success
    }

    companion object {
        fun get(): BillboardConfigFetcher =
            TapsellInternals.getComponent(BillboardComponent::class.java)!!.configFetcher
    }
}
