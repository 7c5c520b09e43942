package de.renmezo.oasisplayer.playback

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface

/** The JS side of the playback: receives the native player's events (names from PlaybackEvent). */
interface PlaybackJsApi : NativeToJsInterface {
    fun emitNativePlayerEvent(name: String, payload: JsonObjectWrapper)
}
