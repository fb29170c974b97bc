package ir.dorravo.notification.tasks

/**
 * Builds a notification message's notification and shows it, in the background.
 */
internal class NotificationBuildTask

internal object NotificationBuildTask_FieldsInjector {
    fun injectFields(task: NotificationBuildTask) {
    }
}
