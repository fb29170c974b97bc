/*
 * Reads the data map of one push and passes each message in it to the code that wants it. receive
 * first reads the whole map as a DownstreamParcel. For each message it then gives the raw payload
 * to every payload handler. If a route is registered for the message's type code, the route's
 * adapter reads the message and the route's handler gets it. route and routePayloads fill the
 * shared tables, so they must run before the pushes they should see.
 */
package ir.dorravo.notification.transport

import com.squareup.moshi.JsonDataException
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messaging.DownstreamParcel
import ir.dorravo.notification.messaging.MessageAdapterProvider

/**
 * Routes downstream messages to their handlers: each message of a push's parcel is read with the
 * adapter of its type code and given to that type's handler. Every message's payload also goes to
 * the payload handlers; a push or message that can't be read goes to the parse-failed handler with
 * the push's data.
 */
internal class IncomingMessages(private val moshi: MetrixMoshi) {
    /**
     * Keeps one type's adapter provider and handler together, so dispatch reads and handles the
     * message with the same T.
     */
    private class Route<T>(val provider: MessageAdapterProvider<T>, val handler: (T) -> Unit)

    /**
     * Keyed by type code, so a second route for the same code replaces the first.
     */
    private val routes = mutableMapOf<Int, Route<*>>()
    private val payloadHandlers = mutableListOf<(MessagePayload) -> Unit>()
    var parseFailedHandler: (Map<String, Any?>) -> Unit = {}

    fun <T> route(provider: MessageAdapterProvider<T>, handler: (T) -> Unit) {
        routes[provider.messageType] = Route(provider, handler)
    }

    fun routePayloads(handler: (MessagePayload) -> Unit) {
        payloadHandlers.add(handler)
    }

    fun receive(data: Map<String, Any?>) {
        // Read from a copy: a push's own data map may hand out one reused entry object.
        val parcel = runCatching { moshi.adapter(DownstreamParcel::class.java).fromJsonValue(data.toMap())!! }
            .getOrElse { return parseFailed(data, it) }
        // If the parcel cannot be read, no message is handled; a failure inside dispatch only
        // skips that message, and the loop goes on. handle catches every handler exception, so one
        // failing handler doesn't stop the others.
        for ((type, value) in parcel.messages) {
            val payload = MessagePayload(type, value)
            payloadHandlers.forEach { handler -> handle(type) { handler(payload) } }
            val route = routes[type]
            if (route == null) {
                Mlog.warn("Messaging", "No handler for downstream message", "Type" to type)
                continue
            }
            route.dispatch(payload, data)
        }
    }

    private fun <T> Route<T>.dispatch(payload: MessagePayload, data: Map<String, Any?>) {
        // A JSON null is turned into an error, so the handler never gets null and the parse-failed
        // handler runs instead.
        val message = runCatching {
            provider.adapterFactory(moshi.moshi).fromJsonValue(payload.data)
                ?: throw JsonDataException("Message of type ${payload.messageType} is null")
        }.getOrElse { return parseFailed(data, it) }
        handle(payload.messageType) { handler(message) }
    }

    private fun parseFailed(data: Map<String, Any?>, error: Throwable) {
        Mlog.error("Messaging", "Reading downstream message failed", error, "Message Data" to data)
        handle(null) { parseFailedHandler(data) }
    }

    private fun handle(type: Int?, handling: () -> Unit) {
        try {
            handling()
        } catch (e: Exception) {
            Mlog.error("Messaging", "Handling downstream message failed", e, "Type" to type)
        }
    }
}
