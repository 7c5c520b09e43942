/*
 * Base class for a bidding network whose slots are built from a JSON configuration. The
 * constructor runs loadConfig, then the onConfigLoaded hook, then createSlots. This order sets ttl
 * and the enabled flag before any slot is made. A subclass override of these methods therefore
 * runs before the subclass's own properties are initialised. After construction, the enabled flag
 * gates getSlot, getTargeting and requestBids, which act only when it is true. Slots are kept in a
 * map keyed by slot name.
 */
package daltero

import ads.core.AdLogger
import android.content.Context
import com.galrerel.sevenoneads.headerbidding.AdSlot
import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.jvm.jvmName

abstract class NetworkAdapter<T: AdSlot>(val context: Context, slotClass: Class<T>, networkConfig: JSONObject?) {

    private var enabled: Boolean = false
    private var debugMode = false
    private var testingMode = false
    private var ttl = 0
    /**
     * If two slots have the same name, the later one replaces the earlier one.
     */
    private var slots = HashMap<String, AdSlot>()

    init {
        if (networkConfig != null) {
            loadConfig(networkConfig)
            onConfigLoaded()
            createSlots(slotClass, networkConfig)
        } else {
            enabled = false
            AdLogger.warning(tag, "No network configuration found. Network ${getNetworkName()} disabled.")
        }
    }

    fun getDebugMode(): Boolean = debugMode

    fun getTestingMode(): Boolean = testingMode

    abstract fun getNetworkName(): String

    fun getSlot(adSlotName: String): AdSlot? {
        return if (enabled) slots[adSlotName] else null
    }

    /**
     * Returns the bid's targeting list. It returns an empty list when the network is disabled,
     * when the slot is null, or when the slot holds no bid.
     */
    fun getTargeting(adSlot: AdSlot?): List<TargetingEntry> {
        return if (enabled) {
            if (adSlot != null) {
                val bid: Bid? = adSlot.retrieveBid()
                if (bid != null) {
                    bid.targeting
                } else {
                    mutableListOf<TargetingEntry>()
                }
            } else {
                AdLogger.warning(tag, "Unknown AdSlot passed while retrieving targeting.")
                mutableListOf<TargetingEntry>()
            }
        } else {
            mutableListOf<TargetingEntry>()
        }
    }

    open fun loadConfig(networkConfig: JSONObject) {
        this.enabled = NetworkConfig.parseEnabled(networkConfig)
        this.testingMode = NetworkConfig.isTestingEnabled(networkConfig)
        this.debugMode = NetworkConfig.parseDebug(networkConfig)
        this.ttl = NetworkConfig.parseTtl(networkConfig)
    }

    fun requestBids() {
        AdLogger.debug(tag, "Updating network ${getNetworkName()}")
        if (enabled) {
            for (entry in slots.entries) {
                val slot = entry.value
                slot.requestBid()
            }
        } else {
            AdLogger.debug(tag, "Network is disabled.")
        }
    }

    open fun onConfigLoaded() {
    }

    private fun createSlots(slotClass: Class<T>, config: JSONObject) {
        AdLogger.debug(tag, "createSlots called for class $slotClass")
        this.slots = HashMap<String, AdSlot>()
        val slotsConfig: JSONArray? = NetworkConfig.parseSlots(config)
        // Without a slots array the network is switched off, even if its config enabled it.
        if (slotsConfig == null) {
            AdLogger.debug(tag, "No slot configuration found for network. Disabling ${getNetworkName()} network...")
            this.enabled = false
            return
        }
        val length = slotsConfig.length()
        for (i in 0 until length) {
            try {
                val slotConfig = slotsConfig.getJSONObject(i)
                // The slot class must declare a constructor that takes a primitive long and a
                // JSONObject. A slot that fails to build is logged and skipped, and the remaining
                // slots still load.
                val slot = slotClass.getDeclaredConstructor(Long::class.javaPrimitiveType, JSONObject::class.java).newInstance(this.ttl, slotConfig);
                if (slot.isValid()) {
                    AdLogger.debug(tag, "Slot ${slot.name} is valid. Adding it to slot list.")
                    slots[slot.name] = slot
                } else {
                    AdLogger.debug(tag, "Slot ${slot.name} is not valid. Not added.")
                }
            } catch (e: Exception) {
                AdLogger.info(tag, "JSONException: " + e.message)
                AdLogger.logException(NetworkAdapter.tag, e)
            }
        }
    }

    companion object {
        val tag = NetworkAdapter::class.jvmName
    }
}
