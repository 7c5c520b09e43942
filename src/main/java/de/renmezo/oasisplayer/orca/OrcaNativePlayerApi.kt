/*
 * Declares what the other side of the bridge can query and command on the native player through
 * JsToNativeInterface. This covers state getters that return plain values or JsonObjectWrapper,
 * source selection and loading, seeking, playback, volume and fullscreen. loadSource and the three
 * seek methods return Deferred<Unit>, so callers can wait until each operation completes.
 */
package de.renmezo.oasisplayer.orca

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import kotlinx.coroutines.Deferred

interface OrcaNativePlayerApi : JsToNativeInterface {
    fun getStreamType(): String
    fun getCurrentPositionInfo(): JsonObjectWrapper
    fun getBoundingClientRect(): JsonObjectWrapper
    fun getDuration(): Double?
    fun getPlaybackVideoData(): JsonObjectWrapper
    fun getVolume(): Double
    fun isLivestream(): Boolean?
    fun isMuted(): Boolean
    fun isStalled(): Boolean
    fun getSupportedDRM(): JsonObjectWrapper
    fun getAvailableVideoQualities(): JsonObjectWrapper
    fun isFullscreen(): Boolean?
    val isPictureInPictureAvailable get() = false
    /**
     * Both availability flags have default getters returning false, so an implementation reports
     * them as unavailable unless it overrides them.
     */
    val isAirPlayAvailable get() = false

    fun getPreferredSource(sources: Array<JsonObjectWrapper>): JsonObjectWrapper
    fun loadSource(source: JsonObjectWrapper, initialPositionSec: Double?): Deferred<Unit>
    fun reset()
    fun destroy()
    fun seek(seekTo: Double): Deferred<Unit>
    fun seekToMsecsSinceEpoch(msecs: Long): Deferred<Unit>
    fun seekToLive(): Deferred<Unit>
    fun play()
    fun pause()
    fun mute()
    fun unmute()
    fun setVolume(volume: Double)
    fun enterFullscreen()
    fun exitFullscreen()
}
