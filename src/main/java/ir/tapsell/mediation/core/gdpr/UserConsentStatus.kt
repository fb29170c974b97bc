/*
 * Three-state consent value whose nullable flag separates an explicit user choice from no choice;
 * its helpers run callbacks only for an explicit choice.
 */
package ir.tapsell.mediation.core.gdpr

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    inline fun ifSelectedByUser(action: (Boolean) -> Unit): Unit? {
        return value?.let { action(it) }
    }

    fun isUnknown() = this == UNKNOWN

    inline fun ifSelectedByUserStatus(action: (userConsentStatus: UserConsentStatus) -> Unit) {
        if (isUnknown()) {
            return
        }
        action(this)
    }

    companion object {
        fun fromInt(value: Int): UserConsentStatus {
            // Maps by declaration order: 0 APPROVED, 1 REJECTED, 2 UNKNOWN; any other index
            // throws.
            return values()[value]
        }
    }
}
