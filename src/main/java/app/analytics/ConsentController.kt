/*
 * Passes consent and tracking choices to the Google Analytics, Adjust and Crashlytics wrappers,
 * one method for each kind of setting.
 */
package app.analytics

import adjust.AdjustSdkWrapper
import analytics.GoogleAnalyticsSdkWrapper
import app.crashlytics.CrashlyticsLogger as CrashlyticsLoggerWrapper
import contracts.ConsentSdkController

class ConsentController(
    private val adjustSdkWrapper: AdjustSdkWrapper,
    private val firebaseCrashlyticsSdkWrapper: CrashlyticsLoggerWrapper,
    private val googleAnalyticsSdkWrapper: GoogleAnalyticsSdkWrapper
) : ConsentSdkController {
    override fun updateConsent(isConsentGiven: Boolean, isConsentToChange: Boolean) {
        // Runs on every call, before the branches, whatever the flags.
        googleAnalyticsSdkWrapper.setOptOut(true)

        googleAnalyticsSdkWrapper.setUserId("Galileo_new")

        // When isConsentToChange is true, only debug is enabled and isConsentGiven is ignored;
        // otherwise consent clears analytics opt-out and shares the GA client ID with Adjust.
        if (isConsentToChange == true) {
            googleAnalyticsSdkWrapper.setDebugEnabled(true)
        } else if (isConsentGiven) {
            googleAnalyticsSdkWrapper.setAnalyticsOptOut(false)
            adjustSdkWrapper.setClientId(googleAnalyticsSdkWrapper.getClientId())
        } else {
            googleAnalyticsSdkWrapper.setAnalyticsOptOut(true)
        }
    }

    override fun setTrackingEnabled(enabled: Boolean) {
        if (enabled) {
            adjustSdkWrapper.enable()
            adjustSdkWrapper.resume()
        } else {
            adjustSdkWrapper.disable()
        }

        // Runs in both branches, after enable and resume or after disable.
        adjustSdkWrapper.setEnabled(enabled)
    }

    override fun setCrashlyticsEnabled(enabled: Boolean) {
        firebaseCrashlyticsSdkWrapper.setCollectionEnabled(enabled)
    }
}
