package ir.dorravo.notification.process

/**
 * Holds the actions associated with a build step
 * @param step The build step these actions belong to
 * @param primaryAction Optional primary action
 * @param secondaryAction Secondary action
 */
class NotificationActionHolder(val step: BuildStep,
                               val primaryAction: (() -> Unit)? = null,
                               val secondaryAction: () -> Unit)
