package ir.dorravo.notification.fcm

/**
 * Reads a claimed push's messages and hands each to the handler of its type.
 */
internal class FcmHandlerImpl : FcmHandler {
    override fun handleMessage(data: Map<String, String>) {
    }
}
