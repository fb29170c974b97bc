/*
 * Persists scheduled messages as a single JSON object string in storage, keyed by wrapper id.
 * Every read parses the whole string, and every add or remove rewrites it from the freshly read
 * map. The getter and both writers synchronize on the queue, so one read-modify-write cannot
 * interleave with another.
 */
package ir.dorravo.notification.process

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.wrapperIdOfMessage

/**
 * The scheduled notification messages, kept by wrapper id.
 */
internal class NotificationQueue(storage: MetrixStorage, private val moshi: MetrixMoshi) {
    private val stored = storage.storedString("scheduled_notifications")

    private val adapter: JsonAdapter<Map<String, NotificationMessage>>
        get() = moshi.moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, NotificationMessage::class.java))

    val messages: Map<String, NotificationMessage>
        /**
         * Nothing stored yet gives an empty map; the lock is reentrant, which lets add and remove
         * call this getter while holding it.
         */
        @Synchronized get() = stored.get()?.let { adapter.fromJson(it) } ?: emptyMap()

    @Synchronized
    fun add(message: NotificationMessage) {
        // A message whose wrapper id is already present replaces the stored one rather than adding
        // a duplicate.
        stored.set(adapter.toJson(messages + (wrapperIdOfMessage(message.messageId) to message)))
    }

    @Synchronized
    fun remove(key: String) {
        // Removing an absent key rewrites the same map unchanged.
        stored.set(adapter.toJson(messages - key))
    }
}
