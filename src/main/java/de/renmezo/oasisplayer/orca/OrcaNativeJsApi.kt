/*
 * Declares the calls Kotlin code makes through the NativeToJsInterface bridge: subscribing to
 * events by name, validating and emitting native player events, loading content and driving
 * playback. setContent, isMuted and isPlaying return Deferred values, so their results arrive
 * asynchronously and must be awaited.
 */
package de.renmezo.oasisplayer.orca

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface
import kotlinx.coroutines.Deferred

interface OrcaNativeJsApi : NativeToJsInterface {
    fun on(eventName: String, cb: (JsonObjectWrapper) -> Unit)
    fun validateNativePlayerEvents(events: JsonObjectWrapper)
    fun emitNativePlayerEvent(name: String, payload: JsonObjectWrapper)
    fun setContent(contentResource: JsonObjectWrapper, options: JsonObjectWrapper = JsonObjectWrapper.Undefined): Deferred<JsonObjectWrapper>
    fun reset()
    fun play(payload: JsonObjectWrapper = JsonObjectWrapper.Undefined)
    fun pause()
    fun seekTo(position: Double)
    fun seekToMsecsSinceEpoch(position: Long)
    fun seekToLive()
    fun mute()
    fun unmute()
    fun isMuted(): Deferred<Boolean>
    fun isPlaying(): Deferred<Boolean>
    fun destroy()
}
