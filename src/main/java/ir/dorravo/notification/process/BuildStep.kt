/*
 * Names each stage of building a notification in a fixed order. Inserting or moving a constant
 * shifts the ordinals of those after it.
 */
package ir.dorravo.notification.process

/**
 * The steps of building a notification. ErrorStatsManager picks each step's default attempt limit
 * by its position here.
 */
enum class BuildStep {
    CHANNEL,
    ACTION,
    TITLE,
    BIG_TEXT,
    ICON,
    IMAGE,
    BIG_ICON,
    SMALL_ICON,
    BUTTONS,
    LED,
    NOTIF_ICON,
    PRIORITY,
    TICKER,
    BADGE
}
