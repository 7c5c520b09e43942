/*
 * Acts as a process-wide entry point that wires a YieldProbe network and an Amazon adapter from
 * one shared config. init must run first: it reads the config JSON, applies the enabled and debug
 * flags, and builds both managers and marks the SDK initialized only when it is enabled. update
 * and getBidsForSlot return early until then. update requests bids from both networks on a
 * coroutine when analytics consent is given. getBidsForSlot looks a slot name up in both networks,
 * lets SlotPicker choose one, and returns that network's targeting.
 */
package com.galrerel.sevenoneads.headerbidding

import android.content.Context
import daltero.AmazonConstants
import daltero.AmazonNetworkAdapter
import daltero.NetworkConfig
import daltero.SlotPicker
import daltero.TargetingEntry
import daltero.YieldProbeNetwork
import daltero.YieldlabKeys
import androidx.annotation.Keep
import com.galrerel.sevenoneads.controllers.SevenOneAds
import ads.config.AdConfigManager
import ads.config.ConsentManager2
import ads.config.LocationController
import ads.config.TargetingController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.core.AdLogger
import org.json.JSONObject
import kotlin.jvm.Volatile
import kotlin.reflect.jvm.jvmName

/**
 * Header Bidding SDK class.
 *
 */
object HeaderBiddingSdk {

    val TAG = HeaderBiddingSdk::class.jvmName

    private lateinit var ypManager: YieldProbeNetwork
    private lateinit var amazonManager: AmazonNetworkAdapter

    @Volatile
    private var enabled = true

    @Volatile
    private var debugEnabled = false

    @Volatile
    private var initialized = false

    /**
     * Accessing any member of this object first runs SevenOneAds.ensureInitialized.
     */
    init {
        SevenOneAds.ensureInitialized()
    }

    private val slotPicker = SlotPicker()

    /**
     * The flags are overwritten from the config, so a setDebugEnabled call made before init is
     * replaced by the config's value.
     */
    private fun applySettings(config: JSONObject) {
        enabled = NetworkConfig.parseEnabled(config)
        debugEnabled = NetworkConfig.parseDebug(config)
        NetworkConfig.parseOffset(config)
    }

    @Synchronized
    fun init(
        context: Context,
        configController: AdConfigManager,
        targetingController: TargetingController,
        consentController: ConsentManager2,
        locationController: LocationController
    ) {
        AdLogger.info(TAG, "Trying to initialize SDK v.0.10.5")
        // A repeated call returns before the controllers are reassigned, so the first call's
        // controllers stay in place.
        if(initialized) {
            AdLogger.warning(TAG, "SDK has already been initialized." +
                    " Skipping initialization routine.")
            return
        }
        // The controllers are stored before the config check, so they are set even when the config
        // is missing or the SDK is disabled; initialized stays false in those cases.
        this.targetingController = targetingController
        this.consentController = consentController

        // A null config skips all setup and leaves initialized false. A malformed string makes the
        // JSONObject constructor throw out of init.
        configController.getConfigVersion()?.let { jsonStr ->
            val config = JSONObject(jsonStr)
            val applicationContext: Context = context.applicationContext

            applySettings(config)

            if(enabled) {
            AdLogger.info(TAG,
                "SDK v.0.10.5 is enabled globally. Initializing networks...")
            ypManager = YieldProbeNetwork(
                context = applicationContext,
                slotClass = YieldProbeSlot::class.java,
                networkConfig = YieldlabKeys.getYieldProbeJson(config)
            )

            amazonManager = AmazonNetworkAdapter(
                context = applicationContext,
                slotClass = AmazonSlot::class.java,
                json = AmazonConstants.readAmazonObject(config)
            ).apply {
                setGeoLocationEnabled(locationController.isLocationEnabled())
            }
            // initialized becomes true only after both lateinit managers are assigned, which is
            // what update and getBidsForSlot rely on before using them.
            initialized = true
            AdLogger.info(TAG, "SDK initialized.")
            } else {
                AdLogger.info(TAG, "SDK is disabled globally.")
            }
        } ?: run {
            AdLogger.debug(TAG, "Failed to initialise Headerbidding SDK - Headerbidding config does not exists")
        }
    }

    @get:Synchronized
    @get:Keep
    val isDebugEnabled: Boolean
        get() = debugEnabled

    @Keep
    fun setDebugEnabled(debug: Boolean) {
        debugEnabled = debug
    }

    @Synchronized
    @Keep
    fun update() {
        if(!initialized) {
            AdLogger.warning(TAG, "SDK has not been initialised. Please call init first.")
            return
        }
        // Work leaves the caller's thread, and consent is read when the coroutine runs, not when
        // update is called. Amazon bids are requested before YieldProbe bids.
        GlobalScope.launch {
            withContext(Dispatchers.Default) {
                if(!consentController.isAllowAnalytics) {
                    return@withContext
                }

                AdLogger.info(TAG, "Updating networks.")
                amazonManager.requestBids()
                ypManager.requestBids()
            }
        }
    }


    fun getBidsForSlot(adSlotName: String): List<TargetingEntry?> {
        if (!initialized) {
            AdLogger.warning(TAG, "SDK has not been initialised. Please call init first.")
            return ArrayList()
        }
        val yieldProbeSlot = ypManager.getSlot(adSlotName)
        val amazonSlot = amazonManager.getSlot(adSlotName)
        // Each lookup is narrowed to its own slot type, with null passed otherwise. For example,
        // when only a YieldProbeSlot exists for the name, the call becomes pick(null, thatSlot).
        val chosenSlot = slotPicker.pick(
            if(amazonSlot is AmazonSlot) {
                amazonSlot
            } else null,
            if(yieldProbeSlot is YieldProbeSlot) {
                yieldProbeSlot
            } else null
            )

        if (chosenSlot is AmazonSlot) {
            return amazonManager.getTargeting(chosenSlot)
        } else if (chosenSlot is YieldProbeSlot) {
            return ypManager.getTargeting(chosenSlot)
        }
        // This is reached when the picker returns neither slot type.
        return ArrayList()
    }


    lateinit var targetingController: TargetingController

    lateinit var consentController: ConsentManager2
}
