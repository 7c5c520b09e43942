/*
 * Declares the native-side calls into a JavaScript player core through the bridge's
 * NativeToJsInterface: playback control, content and playlist setup, tracking and ad viewability
 * providers, event subscription and teardown. Queries that need a result back, position and
 * livestream status, are suspend functions, while commands return nothing.
 */
package de.renmezo.oasisplayer.oasiscore

import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface
import kotlinx.coroutines.Deferred

interface OasisCoreJsApi : NativeToJsInterface {
    fun loadUserSettings()
    fun pause()
    fun play()
    suspend fun getPosition(): Double
    val playlistIndex: Int?
    fun setPlaylistIndex(index: Int)
    suspend fun isLivestream(): Boolean
    fun mute()
    fun unmute()
    fun seekTo(secondsOrTimestamp: Double)
    fun addContent(contentResources: Array<JsonObjectWrapper>)
    fun addTrackingProvider(trackingProvider: JsValue)
    fun addAdvertisementViewabilityProvider(provider: JsValue)
    fun setRecommendations(contentResources: Array<JsonObjectWrapper>)
    fun on(eventName: String, cb: (JsonObjectWrapper) -> Unit)
    fun validateEvents(events: JsonObjectWrapper)
    /**
     * The argument defaults to JsonObjectWrapper.Undefined, so destroy can be called with no
     * argument.
     */
    fun destroy(param: JsonObjectWrapper = JsonObjectWrapper.Undefined)
    fun setContentResourceEnhancer(enhancer: ((JsonObjectWrapper) -> Deferred<JsonObjectWrapper>)?)
    fun setNativeUi(nativeUi: JsValue)
    fun removeNativeUi()
}
