package daltero

import android.content.Context
import com.galrerel.sevenoneads.headerbidding.YieldProbeSlot
import org.json.JSONObject

/**
 * YieldProbe ad network implementation.
 *
 * @param context The context used for bidding purpose.
 * @param networkConfig The configuration for YieldProbe as JSON Object, or null.
 * @param slotClass Class of AdSlots.
 */

class YieldProbeNetwork(context: Context, slotClass: Class<YieldProbeSlot>, networkConfig: JSONObject?): NetworkAdapter<YieldProbeSlot>(context, slotClass, networkConfig) {

    /**
     * A const value, so it is available when the base init block calls this before this class is
     * initialised.
     */
    override fun getNetworkName(): String {
        return yieldProbeNetworkName
    }

    /**
     * Runs from NetworkAdapter's init, before any property of this class is initialised.
     */
    override fun loadConfig(networkConfig: JSONObject) {
        loadYieldProbeConfig(networkConfig)
    }

    /**
     * Base parsing runs first so that enabled, testing, debug and ttl are set before createSlots
     * uses ttl.
     */
    fun loadYieldProbeConfig(networkConfig: JSONObject) {
        super.loadConfig(networkConfig)
        YieldlabKeys.getPricePoint(networkConfig);
    }

    companion object {
        private const val yieldProbeNetworkName = "YieldProbe"
    }
}
