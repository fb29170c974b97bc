/*
 * Each task captures its call's arguments and, when invoked, does one of three things: builds a
 * CustomEvent or Revenue and hands it to the core courier at WHENEVER priority, changes
 * UserRecord, which itself sends the whole updated record, or reads the current session value and
 * gives it to the app's listener. All of them reach the core through Metrix.core(), so a task run
 * before the core is registered throws MetrixException.
 */
package ir.dorravo.analytics

import ir.dorravo.Metrix
import ir.dorravo.analytics.messaging.CustomEvent
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.SystemEvent

// The work that MetrixAnalytics queues on the CPU executor, one class per call.

internal fun sendUpstream(message: SystemEvent) = Metrix.core().courier().newMessage(message, SendPriority.WHENEVER)

/**
 * Adds the channel to the record's disabled set; adding one already there still resends the
 * record.
 */
internal class DisableChannelTask(private val channel: MessageChannel) : () -> Unit {
    override fun invoke() = UserRecord.setChannelDisabled(channel, true)
}

/**
 * Removes the channel; removing one that is not disabled still resends the record.
 */
internal class EnableChannelTask(private val channel: MessageChannel) : () -> Unit {
    override fun invoke() = UserRecord.setChannelDisabled(channel, false)
}

internal class NewEventTask(private val slug: String, private val attributes: Map<String, Any?>?) : () -> Unit {
    /**
     * Named by slug only; the name field is sent as null.
     */
    override fun invoke() = sendUpstream(CustomEvent(slug, null, attributes))
}

internal class NewEventByNameTask(private val name: String, private val attributes: Map<String, Any?>?) : () -> Unit {
    /**
     * Named by name only; the slug is sent as null.
     */
    override fun invoke() = sendUpstream(CustomEvent(null, name, attributes))
}

internal class NewRevenueTask(private val slug: String, private val revenue: Double, private val currency: RevenueCurrency) : () -> Unit {
    /**
     * The amount and currency go out as given, with no conversion or check.
     */
    override fun invoke() = sendUpstream(Revenue(slug, null, revenue, currency))
}

internal class NewRevenueByNameTask(private val name: String, private val revenue: Double, private val currency: RevenueCurrency) : () -> Unit {
    override fun invoke() = sendUpstream(Revenue(null, name, revenue, currency))
}

internal class SetBirthdayTask(private val birthday: Long?) : () -> Unit {
    /**
     * A null birthday is stored as a null value under the key, not removed, so the key stays in
     * every later record.
     */
    override fun invoke() = UserRecord.set("birthday", birthday)
}

internal class SetCityTask(private val city: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("city", city)
}

internal class SetCountryTask(private val country: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("country", country)
}

internal class SetCustomAttributeTask(private val name: String, private val value: Any?) : () -> Unit {
    /**
     * Goes into the nested customAttributes map rather than the top-level attributes.
     */
    override fun invoke() = UserRecord.setCustom(name, value)
}

internal class SetUserCustomIdTask(private val userCustomId: String?) : () -> Unit {
    /**
     * Only updates the customUserId attribute in UserRecord; the id held by the core's user
     * session is set through Metrix.setUserCustomId instead.
     */
    override fun invoke() = UserRecord.set("customUserId", userCustomId)
}

internal class SetEmailTask(private val email: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("email", email)
}

internal class SetFcmTokenTask(private val fcmToken: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("fcmToken", fcmToken)
}

internal class SetFirstNameTask(private val firstName: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("firstName", firstName)
}

internal class SetGenderTask(private val gender: UserGender?) : () -> Unit {
    override fun invoke() = UserRecord.set("gender", gender)
}

internal class SetHashedEmailTask(private val hashedEmail: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("hashedEmail", hashedEmail)
}

internal class SetHashedPhoneNumberTask(private val hashedPhoneNumber: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("hashedPhoneNumber", hashedPhoneNumber)
}

internal class SetLastNameTask(private val lastName: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("lastName", lastName)
}

internal class SetLocalityTask(private val locality: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("locality", locality)
}

internal class SetPhoneNumberTask(private val phoneNumber: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("phoneNumber", phoneNumber)
}

internal class SetRegionTask(private val region: String?) : () -> Unit {
    override fun invoke() = UserRecord.set("region", region)
}

internal class NotifySessionIdTask(private val listener: SessionIdListener) : () -> Unit {
    /**
     * The session id is read when the task runs, not when it was queued.
     */
    override fun invoke() = listener.onSessionIdChanged(Metrix.core().userSession().sessionId)
}

internal class NotifySessionNumberTask(private val listener: SessionNumberListener) : () -> Unit {
    override fun invoke() = listener.onSessionNumberChanged(Metrix.core().userSession().sessionNumber)
}
