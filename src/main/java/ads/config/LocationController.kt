/*
 * Keeps an in-memory tracking switch, which is off at construction. getLocation reads the freshest
 * cached fix from the system LocationManager without requesting a new one. It returns null as soon
 * as any condition fails: tracking off, no permission, or no location service.
 */
package ads.config

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Gives the last known device location, only while tracking is enabled and the app holds a location permission.
 */
class LocationController(private val context: Context) {
    private var trackingEnabled = false

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    fun isLocationEnabled(): Boolean = trackingEnabled

    /**
     * Lint is silenced because the permission is checked at runtime just before the provider
     * calls.
     */
    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        if (!trackingEnabled) return null
        // Either fine or coarse permission is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Asks each enabled provider for its last fix, drops providers that have none, and keeps
        // the fix with the latest time. For example, gps at time 1000 and network at 2000 gives
        // the network fix. With no providers or no fixes, the result is null.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
