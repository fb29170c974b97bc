/*
 * Reads and writes storage once, at construction: a stored user id is reused or a new one is
 * saved, and the session counter is incremented and written back.
 */
package ir.dorravo.internal

import java.util.UUID

/**
 * The user and the session as the core holds them: the user id, made at the first start and kept;
 * the app's own id for its user; and this start's session, a new one at each start, numbered
 * from 1.
 */
internal class UserSession(storage: MetrixStorage) {
    val userId: String = storage.storedString("user_id").let { stored ->
        stored.get() ?: UUID.randomUUID().toString().also { stored.set(it) }
    }

    val userCustomId = storage.storedString("user_custom_id")

    val sessionId: String = UUID.randomUUID().toString()

    /**
     * A stored 4 gives 5 and stores 5.
     */
    val sessionNumber: Int = storage.storedInt("session_number", 0).let { stored ->
        (stored.get() + 1).also { stored.set(it) }
    }
}
