/*
 * Assembles an HTTPS URL for a Yieldlab ad slot. buildUrlForSlot gathers the network type, device
 * type, advertising ID, consent string and location from Connectivity and the HeaderBiddingSdk
 * controllers into a BidRequestConfig. buildUrl turns that config into a URI with the slot ID as a
 * path segment, followed by fixed and per-request query parameters. The consent checks are read
 * from HeaderBiddingSdk when buildUrl runs, not when the config is made, so one config can yield
 * different URLs if consent changes between the two calls.
 */
package daltero

import android.content.Context
import android.net.Uri
import ads.core.AdLogger
import com.galrerel.sevenoneads.headerbidding.HeaderBiddingSdk
import com.galrerel.sevenoneads.utils.Connectivity
import kotlin.reflect.jvm.jvmName
import ads.R

object YieldlabUrlBuilder {
    private val className = YieldlabUrlBuilder::class.jvmName
    private val scheme = "https"
    private val authority = "ad.yieldlab.net"
    private val path = "yp"
    private val version = "1"
    private val trueValue = "true"
    private val format = "json"

    private val pvidParam = "pvid"
    private val advertisingIdParam = "yl_rtb_ifa"
    private val consentParam = "consent"
    private val deviceTypeParam = "yl_rtb_devicetype"
    private val connectionTypeParam = "yl_rtb_connectiontype"
    private val latitudeParam = "lat"
    private val longitudeParam = "long"
    private val timestampParam = "ts"

    private val desktopDeviceType = 4
    private val mobileDeviceType = 5

    /**
     * Builds the Yieldlab bid request URL.
     */
    fun buildUrl(config: BidRequestConfig): String {
        // Each call stamps ts with the current epoch milliseconds, so two URLs built from the same
        // config differ. The pvid parameter carries the constant version "1", and the json
        // parameter is set to "true".
        val builder = Uri.Builder()
            .scheme(scheme)
            .authority(authority)
            .appendPath(path)
            .appendPath(config.adSlotId)
            .appendQueryParameter(pvidParam, version)
            .appendQueryParameter(format, trueValue)
            .appendQueryParameter(timestampParam, System.currentTimeMillis().toString())
            .appendQueryParameter(deviceTypeParam, config.deviceType.toString())
            .appendQueryParameter(connectionTypeParam, config.connectionType.toString())

        val sdk = HeaderBiddingSdk

        // Add advertising ID only if allowed and not "0"
        if (sdk.consentController.isAllowPersonalisedAds && config.advertisingId != "0") {
            builder.appendQueryParameter(advertisingIdParam, config.advertisingId)
        }

        // Add location if available and allowed
        if (config.hasLocation && sdk.consentController.isLocationTrackingAllowed) {
            builder.appendQueryParameter(latitudeParam, config.latitude.toString())
                .appendQueryParameter(longitudeParam, config.longitude.toString())
        }

        // consentString is declared non-null, so this block runs on every call and the consent
        // parameter is always appended, whether the string is empty or not.
        config.consentString?.let {
            builder.appendQueryParameter(consentParam, it)
        }

        return builder.build().toString()
    }

    /**
     * Convenience method that builds URL from context and ad slot ID.
     */
    fun buildUrlForSlot(context: Context, adSlotId: String): String {
        val connectionType = Connectivity.getNetworkType(context)
        val deviceType = getDeviceType(context)
        val controller = HeaderBiddingSdk
        val advertisingId = controller.targetingController.advertisingId
        val consentString = controller.consentController.readConsentString()

        val hasLocation = controller.targetingController.location != null
        // With no location, latitude and longitude are set to 0.0, and buildUrl skips them anyway
        // because hasLocation is false. The ?: 0.0 also covers location reading as null at the
        // moment of this second read.
        val latitude = if (hasLocation) controller.targetingController.location?.latitude ?: 0.0 else 0.0
        val longitude = if (hasLocation) controller.targetingController.location?.longitude ?: 0.0 else 0.0

        val config = BidRequestConfig(
            adSlotId = adSlotId,
            deviceType = deviceType,
            connectionType = connectionType,
            advertisingId = advertisingId,
            latitude = latitude,
            longitude = longitude,
            hasLocation = hasLocation,
            consentString = consentString
        )

        return buildUrl(config)
    }

    /**
     * Determines the device type from a boolean resource.
     */
    fun getDeviceType(context: Context): Int {
        val isTablet = context.resources.getBoolean(R.bool.is_tablet)
        // A true is_tablet resource maps to mobileDeviceType, 5. Any other value maps to
        // desktopDeviceType, 4.
        val deviceType = if (isTablet) mobileDeviceType else desktopDeviceType
        AdLogger.instance.debug(className, "deviceType: $deviceType")
        return deviceType
    }
}
