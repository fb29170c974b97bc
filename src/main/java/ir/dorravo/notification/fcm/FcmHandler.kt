/*
 * ReceiveTask captures one push's data as a no-argument function, so the handling can be handed to
 * another thread and run later.
 */
package ir.dorravo.notification.fcm

/**
 * Takes the data of the pushes the SDK claimed.
 */
internal interface FcmHandler {
    fun handleMessage(data: Map<String, String>)

    /**
     * Hands one push's data to the handler, off the thread that received it.
     */
    class ReceiveTask(private val handler: FcmHandler, private val data: Map<String, String>) : () -> Unit {
        override fun invoke() {
            handler.handleMessage(data)
        }
    }
}
