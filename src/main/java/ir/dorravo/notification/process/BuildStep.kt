package ir.dorravo.notification.process

/**
 * The steps of building a notification. ErrorStatsManager picks each step's default attempt limit
 * by its position here.
 */
enum class BuildStep
