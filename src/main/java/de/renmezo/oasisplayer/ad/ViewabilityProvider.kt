package de.renmezo.oasisplayer.ad

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper

/** Measures ad viewability from the ad events the player core reports. */
interface ViewabilityProvider : JsToNativeInterface {
    fun track(eventName: String, payload: JsonObjectWrapper)
}
