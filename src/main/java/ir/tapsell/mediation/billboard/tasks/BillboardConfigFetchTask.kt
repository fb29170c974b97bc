/*
 * Runs as a coroutine task that checks the billboard component is registered and, only if it is,
 * hands the configuration fetch to the shared fetcher and returns that fetch's result as the task
 * result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import helpers.AdapterHelper
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetcher
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class BillboardConfigFetchTask(
        context: Context,
        workerParameters: WorkerParameters
) : CoroutineTapsellTask(
        "BillboardConfigFetch",
        context,
        workerParameters
) {
    override suspend fun perform(): TaskResult? {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        if (billboard == null) {
            AdapterHelper.logError("Error trying to retrieve billboard instance in config fetch task")
            // The fetcher is never reached in this case; the task returns null rather than a
            // result.
            return null
        }
        return BillboardConfigFetcher.get().fetch()
    }
}
