package de.renmezo.oasisplayer.chameleon

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.NativeToJsInterface

/**
 * Actions that need arguments take a JsonObjectWrapper rather than typed parameters.
 */
interface UiActions : NativeToJsInterface {

    fun setVolume(payload: JsonObjectWrapper)

    fun selectSubtitle(payload: JsonObjectWrapper)

    fun seekTo(payload: JsonObjectWrapper)

    /**
     * seekStart, seek and seekEnd bracket a scrub; seekTo is a single jump.
     */
    fun seekStart()

    /**
     * Start seeking forwards or backwards (e.g. when scrubbing)
     */
    fun seek(payload: JsonObjectWrapper)

    fun seekEnd()

    fun play()

    fun pause()

    fun replay()

    fun mute()

    fun unmute()

    fun skipToPlaylistIndex(payload: JsonObjectWrapper)

    fun enterFullscreen()

    fun exitFullscreen()

    /**
     * Play a recommendation index from the recommendation card.
     */
    fun playRecommendationIndex(payload: JsonObjectWrapper)
}
