/*
 * Wraps a UserIdListener as the function type that Metrix.setUserIdListener takes.
 */
package ir.dorravo.analytics

/**
 * Hands the user id that Metrix gives to the app's listener.
 */
internal class UserIdListenerAdapter(private val listener: UserIdListener) : (String) -> Unit {
    override fun invoke(userId: String) = listener.onUserIdReceived(userId)
}
