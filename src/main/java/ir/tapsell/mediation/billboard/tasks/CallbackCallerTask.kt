/*
 * Calls one callback URL taken from the task's input data through the network courier and, when
 * input flags ask for it, reports the outcome to the callback reporter. A failed call stores its
 * error message and asks for a retry. Once the retry limit is hit, onMaximumRetriesReached sends a
 * failure report carrying that stored message. A success report is sent right after a successful
 * call. Both kinds of report need the ad id and tag inputs and are skipped if either one is
 * missing.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import helpers.AdapterHelper
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReporter
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.billboard.internal.NetworkCourierProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class CallbackCallerTask(
        context: Context,
        workerParameters: WorkerParameters
) : CoroutineTapsellTask(
        "BillboardCallbackCaller",
        context,
        workerParameters
) {
    private lateinit var networkCourier: NetworkCourier
    private lateinit var callbackReporter: CallbackReporter

    private var errorMessage: String? = null

    /**
     * The failure report uses callbackReporter as assigned in perform, and the errorMessage stored
     * by a failed call, which stays null if that error carried no message.
     */
    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            val adId = inputData.getString("input-data-ad-id") ?: return
            val tag = inputData.getString("input-data-tag") ?: return
            callbackReporter.report(UrlCallbackReport(adId, tag, false, errorMessage))
        }
    }

    override suspend fun perform(): TaskResult? {
        val billboard = TapsellInternals.getComponent(BillboardComponent::class.java)
        if (billboard == null) {
            AdapterHelper.logError("Error trying to retrieve billboard instance in callback caller task")
            return null
        }
        networkCourier = NetworkCourierProvider.get()
        callbackReporter = CallbackReporterProvider.get()

        // A missing URL fails at once instead of retrying, because no later attempt would have a
        // URL to call either.
        val callbackUrl = inputData.getString("input-data-url")
                ?: return TaskResult.Failure(Throwable("Callback URL is not provided"))
        val callResult = networkCourier.sendCallback(callbackUrl)
        val error = callResult.exceptionOrNull()
        if (error != null) {
            // Keep the failure reason for the report sent once retries run out
            errorMessage = error.message
            return TaskResult.Retry
        }
        // Success reporting is opt-in through this input flag; when the flag is absent it defaults
        // to false and nothing is reported.
        if (inputData.getBoolean("input-data-success-report", false)) {
            val adId = inputData.getString("input-data-ad-id")
            if (adId != null) {
                val tag = inputData.getString("input-data-tag")
                if (tag != null) {
                    callbackReporter.report(UrlCallbackReport(adId, tag, true))
                }
            }
        }
        return TaskResult.Success
    }
}
