package com.galrerel.sevenoneads.controllers

import ads.config.ActionPair
import ads.config.AdConfigManager
import ads.config.AdRequestBuilder
import ads.config.BehaviouralTargetingController
import ads.config.ConsentManager2
import ads.config.LocationController
import ads.config.TargetingController
import ads.container.InStreamProvider
import ads.core.AdLogger
import ads.core.AdvertisingIdProvider
import ads.core.SharedPrefsStorage
import ads.provider.AdBlockProvider
import ads.provider.SevenOneAdsSettings
import android.app.Application
import android.content.Context
import app.core.AppContextHolder
import com.galrerel.sevenoneads.headerbidding.HeaderBiddingSdk
import com.galrerel.sevenoneads.model.AdType
import com.google.android.gms.ads.doubleclick.PublisherAdRequest

/**
 * Entry point of the ad SDK: builds the controllers, loads the remote ad config and then runs the init
 * delegates of the waiting ad containers and in-stream requests.
 */
object SevenOneAds {
    private const val tag = "SevenOneAds"

    private enum class State { NOT_STARTED, INITIALISING, READY, FAILED }

    private var state = State.NOT_STARTED
    private val initDelegates = mutableListOf<ActionPair>()
    private var application: Application? = null
    private var criteoInitialised = false

    lateinit var configController: AdConfigManager
        private set
    lateinit var targetingController: TargetingController
        private set
    lateinit var consentController: ConsentManager2
        private set
    private lateinit var locationController: LocationController
    private lateinit var behaviouralTargetingController: BehaviouralTargetingController
    private lateinit var adRequestBuilder: AdRequestBuilder

    val context: Context
        get() = application ?: AppContextHolder.context

    fun ensureInitialized() {
        if (application == null) application = AppContextHolder.application
    }

    /**
     * Initialises the SDK once; later calls only report the outcome of the first one.
     */
    fun initialise(settings: SevenOneAdsSettings, onCompletion: (Boolean) -> Unit) {
        val completion = ActionPair({ onCompletion(true) }, { onCompletion(false) })
        val first = synchronized(this) { (state == State.NOT_STARTED).also { if (it) state = State.INITIALISING } }
        addInitDelegate(completion)
        if (!first) return
        val app = settings.application
        application = app
        AdLogger.info(tag, "Initialising SDK for ${settings.pageTopDomain}")
        val storage = SharedPrefsStorage(app)
        configController = AdConfigManager(storage)
        locationController = LocationController(app)
        targetingController = TargetingController(configController, locationController, storage, AdvertisingIdProvider(app),
            settings.pageTopDomain, settings.pageSubDomain, settings.contentURL)
        settings.metaData?.forEach { (key, value) -> targetingController.targetingParams[key] = arrayOf(value) }
        consentController = ConsentManager2(targetingController, locationController, storage)
        behaviouralTargetingController = BehaviouralTargetingController(configController, consentController, targetingController, storage)
        adRequestBuilder = AdRequestBuilder(configController, targetingController, consentController, behaviouralTargetingController)
        configController.loadConfig(app.packageName) { success -> onConfigLoaded(success) }
    }

    /**
     * The config manager reports twice when a cached config exists (cache, then remote); the first report
     * decides the init state, a later successful one refreshes the settings taken from the config.
     */
    private fun onConfigLoaded(success: Boolean) {
        if (success) {
            AdLogger.enableLevels(configController.getConfigIds())
            criteoInitialised = configController.isDisplayAdEnabled()
            HeaderBiddingSdk.init(context, configController, targetingController, consentController, locationController)
        }
        val pending = synchronized(this) {
            if (state != State.INITIALISING) return
            state = if (success) State.READY else State.FAILED
            initDelegates.toList().also { initDelegates.clear() }
        }
        AdLogger.info(tag, if (success) "SDK initialised" else "SDK initialisation failed")
        pending.forEach { (if (success) it.getOnAccept() else it.getOnDecline())?.invoke() }
    }

    /**
     * Runs the delegate at once when initialisation has finished, else when it finishes.
     */
    fun addInitDelegate(delegate: ActionPair) {
        val finished = synchronized(this) {
            if (state == State.NOT_STARTED || state == State.INITIALISING) {
                initDelegates.add(delegate)
                return
            }
            state
        }
        (if (finished == State.READY) delegate.getOnAccept() else delegate.getOnDecline())?.invoke()
    }

    fun removeInitDelegate(delegate: ActionPair) {
        synchronized(this) { initDelegates.remove(delegate) }
    }

    fun isInitFailed(): Boolean = state == State.FAILED

    /**
     * True once initialisation has started and has not failed.
     */
    fun isAdsInitialising(): Boolean = state == State.INITIALISING || state == State.READY

    /**
     * Seconds between two loads of a display ad.
     */
    fun getAdReloadTime(): Long = configController.getDisplayAdNumber() ?: 30L

    fun getAdUnit(): String = targetingController.configuredAdUnitId

    fun createAdRequest(adTypes: ArrayList<AdType>, adUnitId: String?, contentUrl: String?): PublisherAdRequest? {
        if (state != State.READY) return null
        return try {
            adRequestBuilder.buildRequest(adTypes, adUnitId, null)
        } catch (e: Exception) {
            AdLogger.error(tag, "Failed to build ad request for $adUnitId ($contentUrl)", e)
            null
        }
    }

    fun getHeaderBiddingProviders(adType: AdType): Map<String, String> =
        HeaderBiddingSdk.getBidsForSlot(adType.name).filterNotNull().associate { it.key to it.value }

    fun isCriteoInitialised(): Boolean = criteoInitialised

    /**
     * Consent changed: uncertified (non-TCF) vendors are allowed when all of them got consent.
     */
    fun setUncertifiedVendorsAllowed(allNonTcfVendorsConsented: Boolean) {
        if (::consentController.isInitialized) {
            consentController.setUncertifiedVendorsAllowed(allNonTcfVendorsConsented)
        } else {
            addInitDelegate(ActionPair({ consentController.setUncertifiedVendorsAllowed(allNonTcfVendorsConsented) }))
        }
    }

    /**
     * Hands an in-stream ad URL provider for the given page and content to the callback once the SDK is set up.
     */
    fun requestInStreamProvider(domain: String, subdomain: String, contentUrl: String, isLongPlay: Boolean, onProvider: (AdBlockProvider) -> Unit) {
        val create = { onProvider(InStreamProvider(domain, subdomain, contentUrl, isLongPlay, behaviouralTargetingController)) }
        addInitDelegate(ActionPair(create, create))
    }
}
