/*
 * Tells AdNotFoundException's message whether the missing ad was to be shown or destroyed.
 */
package ir.tapsell.mediation.adnetwork.adapter

enum class ErrorStage {
    SHOW,
    DESTROY
}
