package bindings

import ads.core.DeviceInfo
import android.app.Application
import som.plugin.SomPlugin

/**
 * Starts the SOM ad SDK for the device's country, which selects the ad configuration.
 */
class SomInitializer(private val application: Application) {
    fun initialize(countryCode: String) {
        DeviceInfo.country = countryCode
        SomPlugin.initialize(application, "broadcast.example", null, null, null)
    }
}
