package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Binds a downstream message type code to the adapter that reads messages of that type.
 */
open class MessageAdapterProvider<T>(
    val messageType: Int,
    val adapterFactory: (Moshi) -> JsonAdapter<T>
)
