package ir.dorravo.notification.tasks

/**
 * Fetches the app's in-app messages from the server, in the background.
 */
internal class GetInAppMessagesTask

internal object GetInAppMessagesTask_FieldsInjector {
    fun injectFields(task: GetInAppMessagesTask) {
    }
}
