/*
 * Holds the ad configuration and answers lookups against it for display, in-stream video and
 * targeting code. loadConfig first restores JSON saved in storage, then fetches a mandate mapping
 * from a fixed remote address. It picks a config URL from that mapping by application id,
 * platform, SDK version and country. The download goes to ConfigFetchCallback, which decodes it,
 * installs it through setConfig and saves it under the same storage key. Every getter reads the
 * current config and yields null, false, an empty list or "other" while none is set.
 */
package ads.config

import com.galrerel.sevenoneads.model.AdEvent
import com.galrerel.sevenoneads.model.AdType
import com.galrerel.sevenoneads.model.ConfigMandatorModel
import com.galrerel.sevenoneads.model.ConfigModel
import com.galrerel.sevenoneads.model.FrequencyCapping
import com.galrerel.sevenoneads.model.InStreamDynamicParamsMapping
import com.galrerel.sevenoneads.model.NuggAdConfigModel
import com.galrerel.sevenoneads.utils.Connectivity

import ads.core.AdLogger
import ads.core.DeviceInfo
import ads.core.Storage

import kotlin.reflect.jvm.jvmName

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class AdConfigManager(internal val storage: Storage) {
    /**
     * Null until a stored or fetched config decodes successfully; ConfigFetchCallback also writes
     * it through setConfig from the network callback.
     */
    private var config: ConfigModel? = null
    /**
     * Last decoded mandate mapping, kept across fetches, so a later parse failure leaves the
     * previous value in place.
     */
    private var mandatorModel: ConfigMandatorModel? = null
    internal val className: String = AdConfigManager::class.jvmName

    fun hasConfig(): Boolean {
        return config != null
    }

    fun isDisplayAdEnabled(): Boolean {
        // Only an explicit true counts; a missing config, display section or flag reads as
        // disabled.
        return config?.displayAd?.criteoEnabled == true
    }

    fun setConfig(configModel: ConfigModel?) {
        config = configModel
    }

    fun loadConfig(applicationId: String, onCompletion: (Boolean) -> Unit) {
        // Reads the JSON that ConfigFetchCallback saved after the last successful fetch; with
        // nothing saved, the empty default skips straight to the remote fetch.
        val value = storage.getString("configfile", "")
        if (value.isNotEmpty()) {
            try {
                // Parsed leniently with unknown keys ignored, the same settings
                // ConfigFetchCallback uses, so a body saved there decodes here; on failure config
                // stays unchanged and the remote fetch still runs.
                config = Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString(ConfigModel.serializer(), value)
                AdLogger.info(className, "Successfully loaded config from storage")
                // Reported from a coroutine so the caller learns early that a usable config
                // exists; the remote fetch below still runs, so onCompletion can be called a
                // second time with its result.
                GlobalScope.launch { onCompletion(true) }
            } catch (e: Exception) { AdLogger.warning(className, "Failed to parse config model loaded from storage with error: ${e.localizedMessage}") }
        }
        // Runs whether or not the stored config loaded, so a successful fetch replaces the stored
        // config.
        fetchConfigFromRemote(applicationId) { success ->
            if (!success && hasConfig()) {
                // A failed fetch still reports false even though the stored config stays installed
                // and usable.
                AdLogger.warning(className, "Failed to get config from remote server, but can use previously fetched config - Please report this to Example Media", force = true)
            }
            onCompletion(success)
        }
    }

    /* The mandate mapping maps application ids per platform to configuration URLs per SDK version and country. */


    fun findConfigUrl(mandateMapping: ConfigMandatorModel, applicationId: String): String? {
        // Only the first entry matching the application id (ignoring case) and the device platform
        // is examined; a version or country miss inside it returns null without trying later
        // entries. Example: id "App" matches mandate "app" on the same os and its versions contain
        // the SDK version, but its countries lack the device country, so the country warning is
        // logged and null is returned.
        mandateMapping.mandateMapping.forEach {
            if (it.mandateId.equals(other = applicationId, ignoreCase = true) && it.platform == DeviceInfo.os) {
                AdLogger.debug(className, "Found corresponding mandate mapping to $applicationId")
                it.versions.forEach {
                    if (it.version == DeviceInfo.sdkVersion) {
                        AdLogger.debug(className, "Found country mapping for version ${DeviceInfo.sdkVersion}")
                        it.countries.forEach { mapping->
                            if (mapping.countryCode == DeviceInfo.country) {
                                AdLogger.debug(className, "Found config url for country ${DeviceInfo.country}")
                                return mapping.configUrl
                            }
                        }
                        AdLogger.warning(className, "Your application is not configured to use the country code ${DeviceInfo.country} - Please report this to Example Media if you think this is an error", force = true)
                        return null
                    }
                }
                AdLogger.warning(className, "Your application is not configured to use SDK version ${DeviceInfo.sdkVersion} - Please report this to Example Media if you think this is an error", force = true)
                return null
            }
        }
        AdLogger.warning(className, "Application ID: $applicationId for platform: ${DeviceInfo.os} does not exist. Did you register it with Example Media?", force = true)
        return null
    }

    private fun fetchConfigForMandate(applicationId: String, model: ConfigMandatorModel, callback: (Boolean) -> Unit) {
            // A null URL reports false at once and sends no request.
            val url = findConfigUrl(model, applicationId)
            if (url != null) {
                // The callback gets the URL only for its error message, plus the manager on which
                // to install and store the result.
                Connectivity.sendGetRequest(url, ConfigFetchCallback(url, this, callback))
            } else {
                callback(false)
            }
        }

    private fun fetchMandateMapping(url: String, callback: (ConfigMandatorModel?) -> Unit) {
        // Decodes the response into mandatorModel and passes it on; a null response sets it to
        // null, while a parse failure keeps whatever an earlier fetch stored, so the callback may
        // receive that older model.
        class MandateFetchCallback : (String?) -> Unit {
            override fun invoke(s: String?) {
                try {
                    mandatorModel = s?.let {
                        Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString(ConfigMandatorModel.serializer(), s)
                    }
                } catch (e: Exception) {
                    AdLogger.error(className, "Failed to parse mandate mapping model from remote server - Please report this to Example Media")
                }
                callback(mandatorModel)

            }
        }
        Connectivity.sendGetRequest(url, MandateFetchCallback())
    }

    /**
     * Chains two requests, the mandate mapping first and then the config it points to; a null
     * mapping ends the chain with false.
     */
    private fun fetchConfigFromRemote(applicationId: String, onCompletion: (Boolean) -> Unit) {
        AdLogger.debug(className, "Trying to fetch new config from remote")
        class MandateCallback: (ConfigMandatorModel?) -> Unit {
            override fun invoke(model: ConfigMandatorModel?) {
                if (model == null) {
                    onCompletion(false)
                    return
                }
                class MandateResultCallback: (Boolean) -> Unit {
                    override fun invoke(b: Boolean) {
                        onCompletion(b)
                    }
                }
                fetchConfigForMandate(applicationId, model, MandateResultCallback())
            }
        }
        // Fixed mapping address, fetched afresh on every load.
        fetchMandateMapping("https://ad.config.example/global_js/AppConfig/AppSdk/mandate-mapping-duff.json", MandateCallback())
    }

    fun getTargetingForAdType(adType: AdType): Array<Array<String>>? {
        val targeting = config?.displayAd?.target
        // The when has no else branch, so it must cover every AdType value; a new value needs a
        // branch here and a check in getConfiguredAdTypes.
        return when(adType) {
            AdType.banner -> targeting?.banner
            AdType.rectangle -> targeting?.rectangle
            AdType.billboard -> targeting?.billboard
            AdType.sponsor -> targeting?.sponsor
            AdType.performanceBanner -> targeting?.performanceBanner
            AdType.tabletBanner -> targeting?.tabletBanner
            AdType.tabletBillboard -> targeting?.tabletBillboard
            AdType.interstitial -> targeting?.interstitial
        }
    }

    fun getInStreamDynamicParam(key: String): String? {
        val mapping = config?.videoAd?.dynamicParams
        // Linear search returning the external key of the first entry whose internal key equals
        // key.
        mapping?.forEach {
            if (it.internalKey == key) {
                return it.externalKey
            }
        }
        return null
    }

    fun getAdEvent(adEvent: String): AdEvent? {
        // Events are looked up by name in the targeting section's map; an absent name gives null.
        return config?.displayAd?.target?.events?.get(adEvent)
    }

    fun getAdUnitIds(): Array<String>? {
        return config?.displayAd?.adExclusions
    }

    fun getDisplayAdNumber(): Long? {
        return config?.displayAd?.adReload
    }

    fun getAdUnitId(pageTopDomain: String, adUnitPath: String?): String? {
        val mapping = config?.displayAd?.mapping ?: return null
        // Resolution order is the matching page, then the exact adUnitPath key, then that page's
        // "default" entry; if no page matches, the first mapping's default is used. Example: page
        // p with adUnitId {default: X, news: Y} yields Y for "news" and X for "sport" or a null
        // path. A matching page without adUnitId gives null rather than the first mapping's
        // default.
        mapping.forEach {
            if (it.page == pageTopDomain) {
                if (adUnitPath == null) {
                    return it.adUnitId?.get("default")
                }
                it.adUnitId?.forEach { (key, value) ->
                    if (adUnitPath == key) {
                        return value
                    }
                }
                return it.adUnitId?.get("default")
            }
        }
        return mapping.firstOrNull()?.adUnitId?.get("default")
    }

    fun getAllAdUnitValues(): ArrayList<String> {
        val list = ArrayList<String>()
        val mapping = config?.displayAd?.mapping ?: return list
        // Collects every adUnitId value from every page mapping in iteration order, keeping
        // duplicates.
        mapping.forEach { dict ->
            dict.adUnitId?.forEach { (key, _) ->
                val displayUnits = dict.adUnitId[key]
                if (displayUnits != null) {
                    list.add(displayUnits)
                }
            }
        }
        return list
    }

    fun getConfiguredAdTypes(): ArrayList<AdType> {
        val adTypes = ArrayList<AdType>()
        val targeting = config?.displayAd?.target

        // Lists the types whose targeting array is present, in the same order as the branches of
        // getTargetingForAdType.
        if (targeting?.banner != null) adTypes.add(AdType.banner)
        if (targeting?.rectangle != null) adTypes.add(AdType.rectangle)
        if (targeting?.billboard != null) adTypes.add(AdType.billboard)
        if (targeting?.sponsor != null) adTypes.add(AdType.sponsor)
        if (targeting?.performanceBanner != null) adTypes.add(AdType.performanceBanner)
        if (targeting?.tabletBanner != null) adTypes.add(AdType.tabletBanner)
        if (targeting?.tabletBillboard != null) adTypes.add(AdType.tabletBillboard)
        if (targeting?.interstitial != null) adTypes.add(AdType.interstitial)
        return adTypes
    }

    fun getConfigNameLowerCase(): String? {
        // String.lowercase uses locale-independent rules, so the result does not vary with device
        // language.
        return config?.appName?.lowercase()
    }

    fun getFrequencyCapping(): FrequencyCapping? {
        return config?.displayAd?.frequency?.preAndInterstitial
    }

    fun getConfigVersion(): String? {
        // Null when the config has no header bidding section.
        return config?.headerBidding?.toString()
    }

    fun getInStreamValue(): String? {
        return config?.videoAd?.url
    }

    fun getInStreamMapping(format: String?, category: String?): String {
        // Same resolution as getAdUnitId, keyed on format and category, but every miss gives
        // "other" instead of null, including a format that matches no mapping.
        val mapping = config?.videoAd?.mapping ?: return "other"
        mapping.forEach {
            if (it.format == format) {
                if (category == null) {
                    return it.category?.get("default") ?: "other"
                }
                it.category?.forEach { (key, value) ->
                    if (category == key) {
                        return value
                    }
                }
                return it.category?.get("default") ?: "other"
            }
        }
        return "other"
    }

    fun isInStreamEnabled(): Boolean {
        return config?.videoAd?.debug ?: false
    }

    fun getInStreamDynamicParams(): Array<InStreamDynamicParamsMapping>? {
        return config?.videoAd?.dynamicParams
    }

    fun getInStreamTag(): String? {
        return config?.videoAd?.podsValue
    }

    fun getInStreamParams(): Map<String, String>? {
        return config?.videoAd?.staticParams
    }

    fun getConfigIds(): Array<String>? {
        return config?.logLevels
    }

    fun getNuggAdConfig(): NuggAdConfigModel? {
        return config?.nuggAd
    }
}
