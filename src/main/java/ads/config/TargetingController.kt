/*
 * Holds the ad-targeting values derived from consent: the persisted PPID, the npa flag and the
 * advertising id. setPersonalisedAdsEnabled, called by ConsentManager2, switches all three
 * together. When enabled, it loads or creates the stored PPID and sets npaFlag to "0". When
 * disabled, it clears the PPID and sets "1", and advertisingId reports "0". The ad unit id and
 * location are read through from the config and location controllers.
 */
package ads.config

import ads.core.AdLogger
import ads.core.Storage
import android.location.Location
import advertising.DeviceAdSettings
import kotlin.reflect.jvm.jvmName

class TargetingController(
        private val configController: AdConfigManager,
        private val locationController: LocationController,
        private val storage: Storage,
        private val deviceAdSettings: DeviceAdSettings,
        private val pageTopDomain: String,
        private val pageSlug: String?,
        adUnitPath: String?)
{
    var adUnitPath = adUnitPath
        private set
    /**
     * Contains the ppid (publisher provided identifier), which is generated and persisted by this class.
     */
    var ppid = ""
        private set
    /**
     * Converted boolean denoting if personalised advertising is allowed (0) or not (1).
     */
    var npaFlag = "0"
        private set
    var targetingParams: MutableMap<String, Array<String>> = LinkedHashMap()
        private set
    private var personalisedAdsEnabled = false
    private val tag = TargetingController::class.jvmName

    /**
     * Builds 32 characters, each drawn at random from the 62 letters and digits.
     */
    fun generatePpid() : String{
        return (1..32)
                .map { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".random() }
                .joinToString("")
    }

    val advertisingId: String
        get() = if (personalisedAdsEnabled) deviceAdSettings.getAdvertisingId() else "0"


    /**
     * Falls back to an empty string when the config returns no unit for this domain and slug.
     */
    val configuredAdUnitId: String
        get() = configController.getAdUnitId(pageTopDomain, pageSlug) ?: ""

    val location: Location?
        get() = locationController.getLocation()

    /**
     * Reuses the stored PPID so it stays the same across launches; only an empty stored value
     * triggers generation. It returns the value without assigning the ppid property.
     */
    fun getOrCreatePpid(): String {
        var ppid = storage.getString("ppid", "")
        if (ppid.isEmpty()) {
            ppid = generatePpid()
            storage.putString("ppid", ppid)
            AdLogger.info(tag, "Successfully generated and stored PPID")
        } else {
            AdLogger.debug(tag, "Loaded PPID from storage")
        }
        return ppid
    }

    /**
     * Stores the flag and updates [ppid] and [npaFlag] accordingly; [advertisingId] depends on it as well.
     */
    fun setPersonalisedAdsEnabled(value: Boolean) {
        personalisedAdsEnabled = value
        AdLogger.debug(tag, "Setting allowPersonalisedAds to $value")
        if (value) {
            ppid = getOrCreatePpid()
            npaFlag = "0"
        } else {
            ppid = ""
            npaFlag = "1"
        }
    }


    init {
        locationController.getLocation()
    }

}
