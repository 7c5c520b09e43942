/*
 * Each track call builds a new NetMetrixTrackingClient from the context, the offer and fixed app
 * values, then sends one count; the single shared instance holds no state.
 */
package de.renmezo.galileo.tracker.net_metrix

import android.content.Context
import de.renmezo.galileo.R
import de.renmezo.galileo.Secrets
import de.renmezo.tracking.netmetrixtrackingclient.DeviceType
import de.renmezo.tracking.netmetrixtrackingclient.NetMetrixTrackingClient
import de.renmezo.tracking.netmetrixtrackingclient.Platform

/**
 * Counts one NetMetrix (Switzerland) page impression for the given offer.
 */
class NetMetrixTracking private constructor() {
    fun track(context: Context, offer: String) {
        // The is_tablet boolean resource chooses the device type, so the same call reports a
        // tablet or a phone depending on the device's configuration.
        val deviceType = if (context.resources.getBoolean(R.bool.is_tablet)) DeviceType.TABLET else DeviceType.PHONE
        NetMetrixTrackingClient(context, offer, Secrets.NETMetrix.applicationName, Platform.ANDROID, deviceType, "galileo", "app", "index").track()
    }

    companion object {
        private val instance = NetMetrixTracking()

        @JvmStatic
        fun sharedInstance() = instance
    }
}
