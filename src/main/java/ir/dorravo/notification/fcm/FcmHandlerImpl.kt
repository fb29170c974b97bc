/*
 * Passes the push data map unchanged to IncomingMessages and adds nothing of its own.
 */
package ir.dorravo.notification.fcm

import ir.dorravo.notification.transport.IncomingMessages

/**
 * Reads a claimed push's messages and hands each to the handler of its type.
 */
internal class FcmHandlerImpl(private val incomingMessages: IncomingMessages) : FcmHandler {
    override fun handleMessage(data: Map<String, String>) {
        incomingMessages.receive(data)
    }
}
