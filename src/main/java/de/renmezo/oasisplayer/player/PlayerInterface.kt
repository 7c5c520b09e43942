/*
 * Defines the public player API and its listener contract. Callers register PlayerStateListener
 * objects and then drive playback with the setContent, seek, volume, surface, release and stop
 * calls. The player reports its lifecycle through PlayerEvent values and reports errors as
 * OasisError. The interface extends PlayerInfoProvider, making playWhenReady writable and
 * restating volume.
 */
package de.renmezo.oasisplayer.player

import android.media.UnsupportedSchemeException
import android.view.Surface

import com.google.android.exoplayer2.Format

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker

import java.util.Date

interface PlayerInterface: PlayerInfoProvider {
    /**
     * Lifecycle values passed to onPlayerEvent, covering preparing through playing, pausing,
     * ending and release.
     */
    enum class PlayerEvent {
        PREPARING,
        PREPARED,
        BUFFERING,
        READY,
        PLAY,
        PAUSE,
        ENDED,
        RELEASED
    }

    /**
     * Each registered listener receives all of these callbacks. Seeks are reported either as
     * position pairs or as wall-clock Date pairs, depending on which seekTo overload was called.
     */
    interface PlayerStateListener {
        fun onError(e: OasisError)
        fun onPlayerEvent(event: PlayerEvent)
        fun onMute(isMuted: Boolean)
        fun onVolumeChanged(volume: Float)
        fun onContentSet(video: VideoSource)
        fun onVideoSizeChanged(width: Int, height: Int)
        fun onVideoInputFormatChanged(format: Format)
        fun onSeekTo(from: Long, to: Long)
        fun onSeekTo(from: Date, to: Date)
    }

    fun addPlayerStateListener(playerStateListener: PlayerStateListener)
    fun clearListeners()
    fun clearSurface()
    fun getAllListeners(): Collection<PlayerStateListener>
    /**
     * Turns the read-only property from PlayerInfoProvider into a writable one, so setting it
     * starts or pauses playback.
     */
    override var playWhenReady: Boolean
    fun getResetMuteOnVolumeChange(): Boolean
    fun setResetMuteOnVolumeChange(reset: Boolean)
    override val volume: Float
    val isLivestream: Boolean?
    val isSeeking: Boolean
    val isStalled: Boolean
    fun mute(shouldMute: Boolean)
    fun release()
    fun releasePlayer()
    fun removePlayerStateListener(playerStateListener: PlayerStateListener)
    fun seekTo(positionTo: Long)
    fun seekTo(timestamp: Date)
    fun seekToLive()
    @Throws(UnsupportedSchemeException::class)
    fun setContent(videoSource: VideoSource, initialPositionMs: Long?)
    fun setConvivaTrackerPlayer(convivaTracker: ConvivaTracker)
    fun setDucked(isDucked: Boolean)
    fun setSurface(surface: Surface)
    fun setVolume(volume: Float)
    fun stop()
}
