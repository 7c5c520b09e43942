/*
 * Reads the device advertising identifier through Google Play services and returns it, or "0" when
 * the user has limited ad tracking or the lookup throws.
 */
package ads.core

import advertising.DeviceAdSettings
import ads.core.AdLogger as Logger
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdProvider(private val context: Context) : DeviceAdSettings {
    private val tag = AdvertisingIdProvider::class.java.name
    override fun getAdvertisingId(): String {
        return try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            Logger.debug(tag, "Advertising ID read from device: ${adInfo.id} and isLimitAdTrackingEnabled: ${adInfo.isLimitAdTrackingEnabled}")
            // Limited tracking takes priority over a readable id, so callers get the same "0" as
            // on failure and cannot tell the two cases apart.
            if (adInfo.isLimitAdTrackingEnabled) {
                "0"
            } else {
                adInfo.id
            }
        } catch (exception: Exception) {
            Logger.error(tag, "Failed to get Advertising ID Client info! Error message: ${exception.message}")
            "0"
        }
    }
}
