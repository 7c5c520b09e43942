/*
 * Keeps the app's ad consent flags in step with the stored TCF consent string. At construction,
 * and whenever the storage listener for that key fires, fetchConsentSettings sends the string to a
 * remote consent query and parses the JSON reply into the flags. applyConsent then pushes those
 * flags to TargetingController and LocationController. Location tracking is a separate persisted
 * user choice that takes effect only when personalised ads are also allowed. The flags are written
 * from the network callback and read through the is* getters.
 */
package ads.config

import ads.core.AdLogger
import ads.core.QueryEncoder
import ads.core.Storage
import com.galrerel.sevenoneads.controllers.ConsentModel
import com.galrerel.sevenoneads.utils.Connectivity
import kotlinx.serialization.json.Json
import kotlin.reflect.jvm.jvmName

/**
 * Reads the two persisted user choices at construction; the consent flags start false until a
 * fetch sets them.
 */
class ConsentManager2(
        private val targetingController: TargetingController,
        private val locationController: LocationController,
        private val storage: Storage
) {
    private var allowPersonalisedAds: Boolean = false
    private var allowAnalytics: Boolean = false
    private var allowBrandAds: Boolean = false
    /**
     * Defaults when nothing is stored: location tracking off, uncertified vendors allowed.
     */
    private var locationTrackingAllowed = storage.getBoolean("locationTrackingAllowed", false)
    private var uncertifiedVendorsAllowed = storage.getBoolean("allowUncertifiedVendors", true)
    /**
     * Stays true on every fallback path; only a successfully parsed reply can set it false.
     */
    var consentProvided = true
        private set

    val isAllowPersonalisedAds: Boolean get() = allowPersonalisedAds;
    val isAllowBrandAds: Boolean get() = allowBrandAds;
    val isAllowAnalytics: Boolean get() = allowAnalytics;
    val isLocationTrackingAllowed: Boolean get() = locationTrackingAllowed;
    /**
     * Returns the same value as isAllowPersonalisedAds.
     */
    val isPersonalisedAds: Boolean get() = allowPersonalisedAds;
    val isUncertifiedVendorsAllowed: Boolean get() = uncertifiedVendorsAllowed

    private val logTag = ConsentManager2::class.jvmName


    /**
     * logTag is declared above this block, so it is already set when fetchConsentSettings logs
     * during construction; moving init above it would pass a null tag. The listener re-runs the
     * fetch when storage notifies for the consent string key.
     */
    init {
        fetchConsentSettings()
        storage.registerListener("IABTCF_TCString", {fetchConsentSettings()})
    }

    fun readConsentString(): String {
        return storage.getString("IABTCF_TCString", "")
    }

    /**
     * Persists the choice, then recomputes the combined flag sent to LocationController.
     */
    fun setLocationTrackingAllowed(allowed: Boolean) {
        locationTrackingAllowed = allowed
        storage.putBoolean("locationTrackingAllowed", allowed)
        updateLocationTracking()
    }



    /**
     * Refetches because the uncertified_vendors query parameter depends on this value.
     */
    fun setUncertifiedVendorsAllowed(allowed: Boolean) {
        uncertifiedVendorsAllowed = allowed
        storage.putBoolean("allowUncertifiedVendors", allowed)
        fetchConsentSettings()
    }

    private fun fetchConsentSettings() {
        val consentString = readConsentString()
        // An empty string skips the request and sets the defaults synchronously. It returns before
        // applyConsent, so the controllers keep whatever state they last received.
        if (consentString.isEmpty()) {
            AdLogger.debug(logTag, "Could not load consent string from storage. Falling back to default settings. (non-personalised ads)")
            allowPersonalisedAds = false
            allowBrandAds = false
            allowAnalytics = false
            consentProvided = true
            return
        }

        val parameters : LinkedHashMap<String, String?> = LinkedHashMap()
        parameters["gdpr_consent"] = consentString
        // Parameters are joined in insertion order as key=value pairs separated by &, for example
        // gdpr_consent=<string>&uncertified_vendors=<flag>; the flag is built from the negated
        // allowance.
        parameters["uncertified_vendors"] = QueryEncoder.toFlag(!uncertifiedVendorsAllowed)


        val url = "https://consent-query.example/consent/inapp?" + parameters.entries.joinToString(separator="&"){(k,v) -> k + "=" + v}
        // The callback gets the response body or null; null resets the flags to defaults without
        // calling applyConsent.
        Connectivity.sendGetRequest(url, fun(consentStringa: String?) {
            AdLogger.debug(logTag, "Network Response: $consentStringa")

            if (consentStringa == null) {
                AdLogger.debug(logTag, "Could not retrieve consent settings! Falling back to default settings. (non-personalised ads)")
                allowPersonalisedAds = false
                allowBrandAds = false
                allowAnalytics = false
                consentProvided = true

            } else {
                val result: ConsentModel?
                try {
                    // Lenient parsing that ignores unknown keys means extra fields in the reply
                    // don't fail. Any exception from decoding, or from reading the nested fields,
                    // falls back to the defaults.
                    result = Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString(ConsentModel.serializer(), consentStringa)
                    allowPersonalisedAds = result.personalisedAds
                    allowBrandAds = result.behaviouralTargeting.fullConsent
                    allowAnalytics = result.tracking.fullConsent
                    consentProvided = result.consentProvided
                    AdLogger.debug(logTag, "Successfully parsed consent settings.")
                } catch (e: Exception) {
                    allowPersonalisedAds = false
                    allowBrandAds = false
                    allowAnalytics = false
                    consentProvided = true
                    AdLogger.error(logTag,"Error while parsing JSON string!", e)
                }

                // Runs after both a successful parse and a parse failure, so a bad reply still
                // turns personalised ads and location tracking off.
                applyConsent()
            }
        })
    }

    private fun applyConsent() {
        AdLogger.info(logTag, "allowPersonalisedAds set to $allowPersonalisedAds")
        targetingController.setPersonalisedAdsEnabled(allowPersonalisedAds)
        // Re-sends the stored location choice so LocationController sees it combined with the new
        // personalised flag; this also rewrites the same value to storage.
        setLocationTrackingAllowed(locationTrackingAllowed)
    }

    private fun updateLocationTracking() {
        // Both must be true: for example, personalised false and location true gives false.
        locationController.setTrackingEnabled(allowPersonalisedAds && locationTrackingAllowed)
    }

}
