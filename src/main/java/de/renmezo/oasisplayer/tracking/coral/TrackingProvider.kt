/*
 * Declares a track call that takes an event name and a wrapped JSON payload, on a
 * JsToNativeInterface type.
 */
package de.renmezo.oasisplayer.tracking.coral

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper

interface TrackingProvider : JsToNativeInterface {
    fun track(eventName: String, payload: JsonObjectWrapper)
}
