package ir.dorravo.notification.tasks

/**
 * Registers the push token with the server, in the background.
 */
internal class FcmTokenRegistrationTask

internal object FcmTokenRegistrationTask_FieldsInjector {
    fun injectFields(task: FcmTokenRegistrationTask) {
    }
}
