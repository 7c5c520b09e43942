/*
 * Native-to-JS interface for playlist playback: content loading, transport control, mute, playlist
 * index, and event subscription by name.
 */
package de.renmezo.oasisplayer.mockingbird

import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface

import kotlinx.coroutines.Deferred

interface MockingbirdJsApi : NativeToJsInterface {
    fun destroy()

    fun addContent(contentResources: Array<JsonObjectWrapper>)

    fun setNativeUi(nativeUi: JsValue)

    fun addTrackingProvider(trackingProvider: JsValue)

    fun pause()

    fun play()

    fun seekTo(secondsOrTimestamp: Double)

    fun mute()

    fun unmute()

    /**
     * Results come back as Deferred, so the caller must await them, as toggleMute does with
     * isMuted.
     */
    fun getPosition(): Deferred<Double>

    fun getPlaylistIndex(): Deferred<Int>

    fun setPlaylistIndex(index: Int)

    fun validateEvents(events: JsonObjectWrapper)

    /**
     * Takes the raw event name string, such as the lowercase "playing". The callback receives the
     * event's JSON payload.
     */
    fun on(eventName: String, cb: (JsonObjectWrapper) -> Unit)
}
