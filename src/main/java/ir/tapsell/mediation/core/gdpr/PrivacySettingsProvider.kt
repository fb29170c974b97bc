package ir.tapsell.mediation.core.gdpr

import ir.tapsell.mediation.core.gdpr.UserConsentStatus.APPROVED
import ir.tapsell.mediation.core.gdpr.UserConsentStatus.REJECTED
import ir.tapsell.mediation.core.gdpr.UserConsentStatus.UNKNOWN

/**
 * Process-wide privacy state. Setters are private, so changes go only through the register
 * functions.
 */
object PrivacySettingsProvider {
    /** Installation source package name of app.*/
    var installationSource = ""
        private set
    /** Does the sdk allow sharing consent data. */
    var sdkConsentStatus = true
        private set
    var userConsentStatus = UNKNOWN
        private set

    /**
     * Ignores sdkConsentStatus. An explicit user choice always overrides the installation-source
     * fallback.
     */
    val isUserConsentApproved: Boolean
        get() = when (userConsentStatus) {
            APPROVED -> true
            REJECTED -> false
            UNKNOWN -> // Without an explicit choice, consent is only denied for apps installed from Google Play.
                when (installationSource) {
                    "com.android.vending" -> false
                    else -> true
                }
        }

    fun registerInstallationSource(source: String) {
        installationSource = source
    }

    fun registerSdkConsentStatus(consent: Boolean) {
        sdkConsentStatus = consent
    }

    /**
     * After the first call the status is never UNKNOWN again, since no function resets it.
     */
    fun registerUserConsentStatus(consent: Boolean) : UserConsentStatus {
        userConsentStatus = if (consent) APPROVED else REJECTED
        return userConsentStatus
    }
}
