package ir.dorravo.notification.transport

/**
 * One downstream message as it came in: its type code and its JSON value, not yet read into the
 * type's class.
 */
internal class MessagePayload(val messageType: Int, val data: Any?)
