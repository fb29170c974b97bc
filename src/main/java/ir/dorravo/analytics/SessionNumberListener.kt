/*
 * Receives the current session number whenever NotifySessionNumberTask runs.
 */
package ir.dorravo.analytics

interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}
