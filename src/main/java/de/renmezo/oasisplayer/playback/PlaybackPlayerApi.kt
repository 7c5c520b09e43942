/*
 * Declares the player operations of an interface extending JsToNativeInterface: loading a source,
 * volume and mute, fullscreen, position and seeking, and subtitle selection. Loading and every
 * seek return a Deferred, so callers can await completion, and the AirPlay and picture-in-picture
 * checks default to false unless an implementer overrides them.
 */
package de.renmezo.oasisplayer.playback

import de.renmezo.oasisjsbridge.JsToNativeInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import kotlinx.coroutines.Deferred

interface PlaybackPlayerApi : JsToNativeInterface {

  fun loadSource(source: JsonObjectWrapper, initialPositionSec : Double?): Deferred<Unit>

  fun isSilentPlayback(): Boolean

  fun isMuted(): Boolean
  fun mute(origin: String?)
  fun unmute(origin: String?)
  fun getVolume(): Float
  fun setVolume(volume: Float, origin: String?)

  fun getDuration(): Double?
  fun getBoundingClientRect(): JsonObjectWrapper

  fun enterFullscreen()
  fun exitFullscreen()
  fun isFullscreen(): Boolean?

  fun getCurrentPositionInfo(): JsonObjectWrapper?

  fun getPreferredSource(sources: Array<JsonObjectWrapper>): JsonObjectWrapper?

  fun reset()

  fun play()
  fun pause()
  fun destroy()

  fun getSeekableRange(): DoubleArray?
  fun seekToMsecsSinceEpoch(msecs: Long): Deferred<Unit>
  fun seekToLive(): Deferred<Unit>

  fun seek(seekTo: Double): Deferred<Unit>

  fun isStalled(): Boolean

  fun isAirPlayAvailable(): Boolean = false
  fun isPictureInPictureAvailable(): Boolean = false

  fun selectSubtitle(subtitle: JsonObjectWrapper)
}
