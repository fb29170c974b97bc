package ir.dorravo.notification.process

/**
 * Holds the actions associated with a build step
 * @param id The build step these actions belong to
 * @param primaryAction Optional primary action
 * @param secondaryAction Secondary action
 */
class NotificationActionHolder(val id: BuildStep,
                               val primaryAction: (() -> Unit)? = null,
                               val secondaryAction: () -> Unit)
