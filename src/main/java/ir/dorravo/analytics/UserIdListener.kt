/*
 * Callback the app implements to be handed the user id.
 */
package ir.dorravo.analytics

interface UserIdListener {
    fun onUserIdReceived(userId: String)
}
