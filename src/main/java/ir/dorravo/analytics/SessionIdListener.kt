/*
 * Receives the current session id whenever NotifySessionIdTask runs.
 */
package ir.dorravo.analytics

interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}
