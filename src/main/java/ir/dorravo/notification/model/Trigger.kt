package ir.dorravo.notification.model

/**
 * A condition for showing an in-app message.
 */
class Trigger
