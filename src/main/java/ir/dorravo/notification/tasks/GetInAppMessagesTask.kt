/*
 * Worker that makes a blocking Retrofit call to the gateway's in-app endpoint and passes each
 * returned message to the in-app component's receiver. Both lateinit fields are set through the
 * notification component's inject call, which has to come before the request.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.component.NotificationComponent
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.inapp.InAppComponent_Provider
import ir.dorravo.notification.inappcore.InAppComponent
import ir.dorravo.notification.network.GatewayApi
import ir.dorravo.notification.network.NetworkApiClient
import java.io.IOException

/**
 * Fetches the app's in-app messages from the server, in the background, and hands each to the
 * in-app receiver. A failed connection is retried; a refused request is not.
 */
internal class GetInAppMessagesTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var gatewayApi: GatewayApi
    lateinit var inAppComponent: InAppComponent

    override fun doWork(): Result {
        // Without a registered component the fields cannot be injected, so the work fails rather
        // than retrying.
        val component = MetrixInternals.getComponent(NotificationComponent::class.java) ?: return Result.failure()
        component.injectGetInAppMessagesTask(this)
        val response = try {
            // execute() blocks on the worker's background thread. IOException covers connection
            // and read errors but not HTTP error codes, which are checked below.
            gatewayApi.getInAppMessages().execute()
        } catch (e: IOException) {
            Mlog.warn("InApp", "Fetching in-app messages failed", e)
            return Result.retry()
        }
        if (!response.isSuccessful) {
            Mlog.warn("InApp", "In-app messages refused", "Code" to response.code())
            return Result.failure()
        }
        // A successful response with no body still counts as success, with nothing received.
        response.body()?.forEach { inAppComponent.getReceiver().receive(it) }
        return Result.success()
    }
}

internal object GetInAppMessagesTask_FieldsInjector {
    fun injectFields(task: GetInAppMessagesTask) {
        // Each injection builds a new NetworkApiClient from the shared Moshi.
        task.gatewayApi = NetworkApiClient(MetrixMoshi_Provider.get()).gatewayApi
        task.inAppComponent = InAppComponent_Provider.get()
    }
}
