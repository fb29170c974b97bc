/*
 * Tag and sub-tag strings that the SDK's code passes to Tlog.
 */
package ir.tapsell.mediation.core

object LogTag {
    @JvmStatic
    fun T_TAPSELL() = "Tapsell"

    val T_UTILS = "Utils"

    val T_TASK = "Task"

    val T_INIT = "Init"
}
