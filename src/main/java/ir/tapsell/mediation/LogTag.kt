/*
 * Fixed log tag strings used by the mediation code.
 */
package ir.tapsell.mediation

object LogTag {
    val T_MEDIATOR = "Mediator"

    val T_ADAPTER = "Adapter"

    val T_SHOW = "Show"
}
