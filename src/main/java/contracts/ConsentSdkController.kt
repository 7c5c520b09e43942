package contracts

/**
 * Applies the user's consent to the analytics SDKs.
 */
interface ConsentSdkController {
    fun updateConsent(isConsentGiven: Boolean, isConsentToChange: Boolean)

    fun setTrackingEnabled(enabled: Boolean)

    fun setCrashlyticsEnabled(enabled: Boolean)
}
