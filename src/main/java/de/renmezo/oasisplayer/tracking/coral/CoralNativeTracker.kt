/*
 * Implements the tracker interface by writing each received event name and JSON payload to the
 * verbose log and doing nothing else with them.
 */
package de.renmezo.oasisplayer.tracking.coral

import app.tracking.EventTracker as TrackerInterface
import de.renmezo.oasisplayer.player_api.OasisPlayerCompat

import timber.log.Timber

class CoralNativeTracker(private val compat: OasisPlayerCompat) : TrackerInterface {
    override fun track(eventName: String, payloadJson: String) {
        Timber.v("Tracking event $eventName with payload $payloadJson")
    }
}
