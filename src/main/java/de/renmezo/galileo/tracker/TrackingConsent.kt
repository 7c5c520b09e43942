/*
 * Applies the user's consent-manager decisions to the app's analytics and measurement SDKs. Each
 * decision comes from ConsentLibrary's consent manager, looked up by vendor key through
 * isVendorDenied. The init helpers turn each decision into an enable, opt-out or start call. start
 * runs the full setup, marks the object initialized and then tracks an app open. reinitialize
 * reapplies consent after a change and, unlike start, disables INFOnline when consent is missing;
 * stop only flushes pending Mixpanel events.
 */
package de.renmezo.galileo.tracker

import analytics.tracking2.MixpanelTracker
import app.core.AppContextHolder
import de.cellular.galileo.R
import de.renmezo.cmp.library.ConsentLibrary
import measurement.InfonlineSession
import measurement.InterrogareTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import adjust.AdjustSdkWrapper as AdjustTracker
import app.crashlytics.CrashlyticsLogger as FirebaseTracker
import analytics.GoogleAnalyticsSdkWrapper as GoogleAnalyticsTracker
import java.util.Locale

object TrackingConsent : KoinComponent {

    enum class ConsentType(val key: String) {
        TCF("tcf"),
        DEFAULT("default")
    }

    enum class Vendor(val key: String) {
        GoogleAnalytics("HkocEodjb7"),
        Mixpanel("IL_VHtomA"),
        Adjust("Jy6PlrM3"),
        Apester("354"),
        FacebookSocialPlugins("XYQZBUojc"),
        TwitterEmbed("2PLSJfB9b"),
        InstagramContent("SyUQ54odobQ"),
        YouTubeVideo("BJz7qNsdj-7"),
        PeltezoGmbH("F8H6nhx8h"),
        INFOnline("r1qWcNoOsW7"),
        Firebase("uNl9XGnZC"),
        ADEX("44")
    }

    /**
     * Koin resolves these wrappers lazily on first use, so Koin must be started before start or
     * reinitialize runs.
     */
    private val adjustTracker: AdjustTracker by inject()
    private val firebaseTracker: FirebaseTracker by inject()
    private val googleAnalyticsTracker: GoogleAnalyticsTracker by inject()
    private var initialized: Boolean = false

    private fun initAtInternet() {
        // Returning here leaves any running session untouched; only reinitialize, through
        // initInfonlineOrDisable, disables it.
        if (isVendorDenied(Vendor.INFOnline)) return
        if (AppContextHolder.get().resources.getBoolean(R.bool.is_tablet)) {
            InfonlineSession.getInstance().initialize(AppContextHolder.get(), "YOUR_OFFER_ID")
        } else {
            InfonlineSession.getInstance().initialize(AppContextHolder.get(), "YOUR_OFFER_ID")
        }
        InfonlineSession.getInstance().start(AppContextHolder.get())
    }

    private fun initAll() {
        initAdjust()
        initFirebase()
        initGoogleAnalytics()
        initAtInternet()
        initPeltezo()
        MixpanelTracker.applyTrackingState(isVendorConsented(Vendor.Mixpanel))
        // Set only after every tracker is configured, and reinitialize never changes it.
        initialized = true
    }

    private fun initAdjust() {
        val hasConsent = isVendorConsented(Vendor.Adjust)
        adjustTracker.setEnabled(hasConsent)
    }

    private fun initFirebase() {
        val hasConsent = isVendorConsented(Vendor.Firebase)
        firebaseTracker.setCollectionEnabled(hasConsent)
    }

    private fun initGoogleAnalytics() {
        val hasConsent = isVendorConsented(Vendor.GoogleAnalytics)
        // Build flavor compared against the dev flavor
        val devFlavor = "prod" == "dev"
        // The wrapper's flag is the app opt-out
        googleAnalyticsTracker.setAnalyticsOptOut(!hasConsent)
        googleAnalyticsTracker.setDebugEnabled(devFlavor)
    }

    private fun initPeltezo() {
        InterrogareTracker.getInstance().setEnabled(isVendorConsented(Vendor.PeltezoGmbH))
    }

    private fun initInfonlineOrDisable() {
        if (isVendorConsented(Vendor.INFOnline)) {
            initAtInternet()
        } else {
            InfonlineSession.getInstance().disable()
        }
    }

    fun isInitialized(): Boolean = initialized

    fun allNonTcfVendorsConsented(): Boolean {
        val allVendors = ConsentLibrary.provideConsentManager().getAllVendors(AppContextHolder.get())
        // Stays false unless at least one non-TCF vendor exists, so an empty list gives false.
        // Example: tcf vendor A plus default vendor B with null status gives true, and adding
        // default vendor C with status false returns false at once.
        var consented = false

        allVendors.filterNot { it.type?.lowercase(Locale.getDefault()) == ConsentType.TCF.key }
            .forEach {
                // A vendor without consent information does not count as denied
                val hasConsent = it.consent?.status ?: true
                if (!hasConsent) return false
                consented = consented or hasConsent
            }

        return consented
    }

    fun isVendorDenied(vendor: Vendor): Boolean {
        // A vendor the manager does not return, or one without a status, counts as denied here,
        // the opposite of how allNonTcfVendorsConsented treats a missing status.
        val isAllowed = ConsentLibrary.provideConsentManager().getVendor(
            AppContextHolder.get(),
            vendor.key
        )?.consent?.status ?: false
        return !isAllowed
    }

    fun isVendorConsented(vendor: Vendor): Boolean {
        return !isVendorDenied(vendor)
    }

    fun stop() {
        MixpanelTracker.flush()
    }

    fun start() {
        initAll()
        // The app open is tracked only after initAll has applied Mixpanel's consent state.
        MixpanelTracker.trackAppOpen()
    }

    fun reinitialize() {
        initAdjust()
        initFirebase()
        initGoogleAnalytics()
        initInfonlineOrDisable()
        initPeltezo()
        MixpanelTracker.setTrackingEnabled(isVendorConsented(Vendor.Mixpanel))
    }
}
