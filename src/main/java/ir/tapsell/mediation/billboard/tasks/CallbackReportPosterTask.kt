/*
 * Uploads every pending callback report held by the callback reporter, split into chunks, with
 * each chunk posted through the courier's service. A MultiStepActionStateHolder sized to the chunk
 * count gets a wait callback wrapping the task result before any request starts. Each chunk's
 * success and failure handlers are bound to that holder together with the chunk's index. When
 * there are no pending reports, the task succeeds right away without any request.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import helpers.AdapterHelper
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardLogTags
import ir.tapsell.mediation.billboard.internal.CallbackReportChunkCompletion
import ir.tapsell.mediation.billboard.internal.CallbackReportChunkSender
import ir.tapsell.mediation.billboard.internal.CallbackReportFailureCallback
import ir.tapsell.mediation.billboard.internal.CallbackReportRequestCallback
import ir.tapsell.mediation.billboard.internal.CallbackReportResponseAdapter
import ir.tapsell.mediation.billboard.internal.CallbackReportWaitCallback
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy

internal class CallbackReportPosterTask(
        context: Context,
        workerParameters: WorkerParameters
) : BasicTapsellTask(
        "BillboardCallbackReporter",
        context,
        workerParameters
) {
    override fun perform(result: TaskResult) {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        if (billboard == null) {
            AdapterHelper.logError("Error trying to retrieve billboard instance in callback reporter task")
            // If the component is missing, the method returns without calling anything on result.
            return
        }
        val callbackReporter = CallbackReporterProvider.get()

        if (callbackReporter.reports.isEmpty()) {
            result.success()
            return
        }

        val reportList = callbackReporter.reports
        val config = callbackReporter.config
        // The chunk size comes from config and defaults to 300. For example, 650 reports give
        // chunks of 300, 300 and 50, so the holder expects three steps.
        val chunkSize = config.getInteger(
                "callbackReportRequestChunkCount",
                300
        )

        val reportChunks = reportList.chunked(chunkSize)
        val multiStepActionState = MultiStepActionStateHolder(reportChunks.size)
        // The wait callback is registered before the loop, so it is attached before any chunk's
        // request is issued.
        multiStepActionState.wait(CallbackReportWaitCallback(result))

        reportChunks.forEachIndexed { index, reportSubList ->
            val failureCompletion = CallbackReportChunkCompletion(multiStepActionState, index)
            // The success path also receives the reporter and this chunk's reports, while the
            // failure path gets only the holder and the index.
            val successCompletion = CallbackReportChunkSender(callbackReporter, reportSubList, multiStepActionState, index)

            Tlog.debug(
                    BillboardLogTags.TAG,
                    BillboardLogTags.SUB_TAG,
                    "Sending callback reports",
                    "Count" to reportSubList.size,
                    "Reports" to reportSubList
            )

            callbackReporter.networkCourier.service.postCallbackReports(reportSubList).callBy(
                    CallbackReportResponseAdapter(CallbackReportRequestCallback(reportSubList, successCompletion)),
                    CallbackReportFailureCallback(failureCompletion)
            )
        }
    }
}
