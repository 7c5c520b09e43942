/*
 * Connects the Amazon ad SDK to the NetworkAdapter base for AmazonSlot bids. loadConfig lets the
 * base class process the config first and then stores the app key. onConfigLoaded uses that key to
 * request an AdRegistration instance and turns on SDK logging or testing when the base reports
 * debug or testing mode. appKey stays null until loadConfig has run, so onConfigLoaded only
 * registers after loadConfig.
 */
package daltero

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.galrerel.sevenoneads.headerbidding.AmazonSlot
import ads.core.AdLogger
import org.json.JSONObject

internal class AmazonNetworkAdapter(context: Context, slotClass: Class<AmazonSlot>, json: JSONObject?) :
        NetworkAdapter<AmazonSlot>(context, slotClass, json) {

    override fun getNetworkName(): String = "Amazon"

    private var appKey: String? = null

    override fun onConfigLoaded() {
        val logger = AdLogger

        logger.debug(tag, "Amazon additional initialization started.")

        // With a null appKey no registration is attempted; the instance is only checked for null
        // and is not kept.
        val registration = appKey?.let { AdRegistration.getInstance(it, this.context) }

        if (registration == null) {
            logger.warning(tag, "Failed to create AdRegistration instance: AppKey is not set")
        }

        // Logging and testing are switched on whether or not registration succeeded.
        if (getDebugMode()) {
            AdRegistration.enableLogging(true)
        }

        if (getTestingMode()) {
            AdRegistration.enableTesting(true)
        }
    }

    override fun loadConfig(config: JSONObject) {
        super.loadConfig(config)
        this.appKey = AmazonConstants.readAppKey(config)
    }

    /**
     * Passes the flag straight to the SDK-wide AdRegistration setting and does not use this
     * adapter's config.
     */
    fun setGeoLocationEnabled(enabled: Boolean) {
        AdRegistration.useGeoLocation(enabled)
    }
}
