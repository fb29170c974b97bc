/*
 * newMessage returns at once; the work runs on cpuExecutor. There the event becomes a JSON map,
 * one entry per stamp is merged in, and the request is enqueued through Retrofit, whose callbacks
 * only log the outcome. A failed message is logged and dropped, and sendPriority is used only in
 * the log line.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonAdapter
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.message.SystemEvent
import ir.dorravo.internal.messaging.stamp.MapStamp
import ir.dorravo.notification.network.NetworkApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Carries upstream messages to the gateway. Each message is posted on its own, in the background,
 * as its JSON object with every stamp's data added under the stamp's name.
 */
internal class Courier(
    private val moshi: MetrixMoshi,
    private val stamps: List<MapStamp>
) {
    /**
     * Built at the first message, so it uses the Moshi the modules have enhanced by then.
     */
    private val gatewayApi by lazy { NetworkApiClient(moshi).gatewayApi }

    fun newMessage(message: SystemEvent, sendPriority: SendPriority) {
        cpuExecutor {
            // The cast holds because toJsonValue returns a map for a value that serializes as a
            // JSON object.
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(message.javaClass) as JsonAdapter<SystemEvent>
            // Map plus lets stamp entries replace message fields with the same key, so a stamp
            // named event would overwrite the event name. When two stamps share a name, associate
            // keeps the last one.
            @Suppress("UNCHECKED_CAST")
            val parcel = adapter.toJsonValue(message) as Map<String, Any?> +
                stamps.associate { it.getName() to it.stampData() }
            Mlog.debug("Messaging", "Sending upstream message", "Event" to message.event, "Priority" to sendPriority)
            gatewayApi.sendMessage(parcel).enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // Non-2xx responses arrive here rather than in onFailure, so they are checked
                    // separately.
                    if (!response.isSuccessful) {
                        Mlog.warn("Messaging", "Upstream message refused", "Event" to message.event, "Code" to response.code())
                    }
                }

                // Network and conversion failures arrive here.
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    Mlog.error("Messaging", "Sending upstream message failed", t, "Event" to message.event)
                }
            })
        }
    }
}
