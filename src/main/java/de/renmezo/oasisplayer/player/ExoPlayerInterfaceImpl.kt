/*
 * Wraps an ExoPlayer SimpleExoPlayer behind PlayerInterface. setContent builds a media source,
 * with an optional DRM session manager, through MediaSourceBuilder, and recreates the player only
 * when the protocol, content type or DRM container changes before preparing it. The inner
 * ExoPlayerListenerImpl turns ExoPlayer state changes, seeks and errors into PlayerEvent, seek and
 * error callbacks on the PlayerStateListenerHolder. The public methods and the listener share
 * state such as isContentPrepared, pendingSeekInfo, volumeBeforeMute and the surface, so each seek
 * stores pendingSeekInfo before the player call whose onSeekProcessed reads it. Playback is only
 * forwarded to the player while a surface is set, and mute is kept as the remembered pre-mute
 * volume.
 */
package de.renmezo.oasisplayer.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaDrm
import android.os.Build
import android.view.Surface

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.EventLogger

import ads.plugin.VolumeReceiver
import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.input.DrmContainer
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker
import de.renmezo.oasisplayer.utils.Utils
import de.renmezo.oasisplayer.utils.toOasisError

import java.io.IOException
import java.util.Date
import java.util.UUID

import timber.log.Timber

/**
 * Registers a volume receiver when constructed; release unregisters it.
 */
internal class ExoPlayerInterfaceImpl(
        private val context: Context,
        private val playerName: String) : PlayerInterface {

    /**
     * The same listener instance goes to MediaSourceBuilder and to every player built by
     * initPlayer, so events from a recreated player update the same wrapper state.
     */
    private val playerEventListener = ExoPlayerListenerImpl()
    private val mediaSourceBuilder = MediaSourceBuilder(playerEventListener, context)
    private val listenerHolder = PlayerStateListenerHolder(playerName)
    private var player: SimpleExoPlayer? = null
    private var convivaTracker: ConvivaTracker? = null
    private var eventLogger: EventLogger? = null
    /**
     * Set true only by the listener on the first BUFFERING to READY change after a prepare. It is
     * cleared by stop, setContent, IDLE, ENDED and the BehindLiveWindow re-prepare, and it gates
     * seeks and isLivestream.
     */
    private var isContentPrepared = false
    private var currentVideo: VideoSource? = null
    /**
     * Time of the first load error seen while buffering. It is cleared when the state leaves
     * BUFFERING and measures the 30 s error window in onLoadError.
     */
    private var initialLoadErrorTimestamp: Date? = null
    private val volumeChangeReceiver: VolumeReceiver
    private var surface: Surface? = null
    /**
     * Non-null exactly while muted, holding the volume to restore; isMuted and volume both read
     * it.
     */
    private var volumeBeforeMute: Float? = null
    /**
     * Stored even without a surface but forwarded to the player only while one is set; setSurface
     * reapplies it, so playback cannot start before a surface exists.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            Timber.d("$playerName setPlayWhenReady: $field ${if (surface != null) " (surface ready)" else " (surface cleared)"}")
            field = value
            if (surface != null) {
                player?.playWhenReady = playWhenReady
            }
        }

    /**
     * When true, an external volume change unmutes. When false, volume changes made while muted
     * only update the stored restore volume.
     */
    private var resetMuteOnVolumeChange = true
    override fun getResetMuteOnVolumeChange() = resetMuteOnVolumeChange
    override fun setResetMuteOnVolumeChange(reset: Boolean) { resetMuteOnVolumeChange = reset }

    private val isContentReady: Boolean
        get() = currentVideo != null && isContentPrepared

    /**
     * Null until the content has reached READY once, then true for a dynamic window or an unknown
     * duration (C.TIME_UNSET).
     */
    override val isLivestream: Boolean?
        get() = if (!isContentPrepared) {
            null
        } else player?.let { it.isCurrentWindowDynamic || it.duration == C.TIME_UNSET }

    /**
     * Stays true from a seek call until onSeekProcessed, or until seekToInternal drops the seek.
     */
    override val isSeeking: Boolean
        get() = pendingSeekInfo != null

    override val isStalled: Boolean
        get() = player?.let { it.playbackState == Player.STATE_BUFFERING } ?: false

    override fun setConvivaTrackerPlayer(convivaTracker: ConvivaTracker) {
        this.convivaTracker = convivaTracker
        // If no player exists yet, initPlayer attaches the stored tracker once it has built one.
        player?.also { exPlayer ->
            Timber.d("setConvivaTrackerPlayer player : $exPlayer to $convivaTracker")
            convivaTracker.setExoPlayer(exPlayer)
        }
    }

    override val isDrm: Boolean
        get() = currentVideo?.drmContainer != null

    init {
        // Watches the music stream volume. A change while muted first unmutes when
        // resetMuteOnVolumeChange is set, then goes through setVolume like any other volume
        // change.
        volumeChangeReceiver = object : VolumeReceiver(AudioManager.STREAM_MUSIC) {
            override fun onVolumeChanged(volume: Float) {
                if (resetMuteOnVolumeChange && isMuted) {
                    listenerHolder.onMute(false)
                    // Cleared before setVolume so that the player gets the new value and listeners
                    // are told the new value instead of the old pre-mute volume.
                    volumeBeforeMute = null
                }
                setVolume(volume)
            }
        }
        volumeChangeReceiver.register(context)
    }

    /**
     * Drops any pending seek and rewinds to 0 but keeps the player instance, so a following
     * setContent can reuse it.
     */
    override fun stop() {
        Timber.d("$playerName stop: ")
        isContentPrepared = false
        pendingSeekInfo = null
        player?.playWhenReady = false
        player?.stop()
        player?.seekTo(0)
    }

    /**
     * Seeks are dropped until content is set and has reached READY once. A dropped or refused seek
     * clears the caller's pendingSeekInfo, since no onSeekProcessed will follow.
     */
    private fun seekToInternal(positionTo: Long) {
        if (!isContentReady) {
            pendingSeekInfo = null
            return
        }
        player?.let { exoPlayer ->
            val seekPosition = exoPlayer.currentPosition
            val duration = exoPlayer.duration
            // A position beyond a known duration is refused, while an unknown duration passes any
            // position. For example, duration 60000 with positionTo 65000 is refused and clears
            // pendingSeekInfo.
            if (duration != C.TIME_UNSET && positionTo > duration) {
                Timber.w("Cannot seekTo $positionTo. Value is larger than video duration = $duration")
                pendingSeekInfo = null
                return
            }
            Timber.d("$playerName seekTo: from=$seekPosition to=$positionTo duration=$duration")
            exoPlayer.seekTo(positionTo)
        }
    }

    /**
     * pendingSeekInfo is set before seekToInternal so that onSeekProcessed finds the start
     * position to report.
     */
    override fun seekTo(positionTo: Long) {
        pendingSeekInfo = PendingSeekInfo(isSeekInLivestream = false, positionFrom = this.currentPosition)
        seekToInternal(positionTo)
    }

    /**
     * Converts a wall-clock time into a position in the current window as seekPositionMs =
     * timestamp − windowStartTimeMs; a window start of 12:00:00.000 and a target of 12:00:30.000
     * give 30000 ms. It returns without seeking when there is no window index, when the timeline
     * lookup throws, or when the window has no start time.
     */
    override fun seekTo(timestamp: Date) {
        player?.let { exoPlayer ->
            val currentWindowIndex = exoPlayer.currentWindowIndex
            if (currentWindowIndex < 0) {
                return
            }
            val window = try {
                exoPlayer.currentTimeline?.getWindow(currentWindowIndex, Timeline.Window())
            } catch (e: Exception) {
                return
            }
            val windowStartTime = window?.windowStartTimeMs ?: return
            if (windowStartTime == C.TIME_UNSET) {
                return
            }

            val playerPosition = exoPlayer.currentPosition
            val windowStartTime2 = Date(windowStartTime).toString()
            val windowPositionInFirstPeriod = Date(window.positionInFirstPeriodMs).toString()
            val windowDuration = window.durationMs
            Timber.d("SeekToTimestamp: ---")
            Timber.d("SeekToTimestamp: windowStartTime = $windowStartTime2")
            Timber.d("SeekToTimestamp: windowPositionInFirstPeriod = $windowPositionInFirstPeriod")
            Timber.d("SeekToTimestamp: playerPosition = $playerPosition")
            Timber.d("SeekToTimestamp: windowDuration = $windowDuration")
            Timber.d("SeekToTimestamp: seek position = ${timestamp.time - windowStartTime}")
            val seekPositionMs = timestamp.time - windowStartTime
            // A livestream seek records the start timestamp, so onSeekProcessed reports timestamps
            // instead of positions.
            pendingSeekInfo = PendingSeekInfo(
                    isSeekInLivestream = true,
                    timestampFrom = currentTimestamp)
            seekToInternal(seekPositionMs)
        }
    }

    /**
     * Goes through seekToDefaultPosition and not seekToInternal, so neither the readiness check
     * nor the duration check applies; the distance to live is only logged here.
     */
    override fun seekToLive() {
        player?.apply {
            val playerPosition = currentPosition
            val seekPosition = distanceToLive ?: 0L
            Timber.d("seekToLive: ---")
            Timber.d("SeekToTimestamp: playerPosition = $playerPosition")
            Timber.d("SeekToTimestamp: seek position = $seekPosition")
            pendingSeekInfo = PendingSeekInfo(
                    isSeekInLivestream = true,
                    timestampFrom = currentTimestamp)
            seekToDefaultPosition()
        }
    }

    /**
     * Listeners are told first, then the effective volume is saved and the player is silenced.
     * Muting twice keeps the first saved value, because volume returns volumeBeforeMute while
     * muted: at 0.8, both calls store 0.8. Unmuting without a saved value leaves the player alone.
     */
    override fun mute(shouldMute: Boolean) {
        Timber.d("$playerName mute: $shouldMute")
        listenerHolder.onMute(shouldMute)
        if (shouldMute) {
            volumeBeforeMute = volume
            player?.volume = 0f
        } else {
            volumeBeforeMute?.let { value ->
                // cleared before applying the volume, as [setVolume] reads this value
                volumeBeforeMute = null
                player?.volume = value
            }
        }
    }

    /**
     * Sets the player volume to 0.5 or 1 directly, without reading or changing the saved mute
     * volume and without notifying listeners.
     */
    override fun setDucked(isDucked: Boolean) {
        val targetVolume = if (isDucked) 0.5f else 1f
        player?.volume = targetVolume
    }

    override fun addPlayerStateListener(playerStateListener: PlayerInterface.PlayerStateListener) {
        listenerHolder.add(playerStateListener)
    }

    override fun removePlayerStateListener(playerStateListener: PlayerInterface.PlayerStateListener) {
        listenerHolder.remove(playerStateListener)
    }

    override fun getAllListeners(): Set<PlayerInterface.PlayerStateListener> {
        return listenerHolder.getCallbacks()
    }

    override fun clearListeners() {
        listenerHolder.clear()
    }

    /**
     * The media source and DRM manager are built before a possible player recreation. currentVideo
     * is assigned only after shouldRecreatePlayer has compared the new source against the previous
     * one.
     */
    override fun setContent(videoSource: VideoSource, initialPositionMs: Long?) {
        Timber.d("setContent: $playerName | $videoSource")
        pendingSeekInfo = null

        val mediaSource = mediaSourceBuilder.buildMediaSource(videoSource, getDrmSessionManager(videoSource.drmContainer))

        if (shouldRecreatePlayer(videoSource)) {
            initPlayer()
        }

        isContentPrepared = false
        currentVideo = videoSource
        // With a start position, the player seeks there and prepare keeps it (resetPosition
        // false); without one, prepare resets to the default position.
        initialPositionMs?.let { player?.seekTo(it) }
        player?.prepare(mediaSource, initialPositionMs == null, false)
        listenerHolder.onContentSet(videoSource)
        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.PREPARING)
    }

    /**
     * Recreates when there is no player or no previous content, or when the protocol, content type
     * or DRM container differs; two nulls count as equal. For example, the same protocol, both
     * content types null, and an old DRM container replaced by none gives true.
     */
    private fun shouldRecreatePlayer(contentVideo: VideoSource): Boolean {
        if (player == null) {
            return true
        }
        val currentContentVideo = currentVideo

        if (currentContentVideo == null || contentVideo == null) {
            return true
        }

        if (currentContentVideo.videoProtocol != contentVideo.videoProtocol) {
            return true
        }

        val currentContentType = currentContentVideo.contentType
        val newContentType = contentVideo.contentType

        if (newContentType != null) {
            if (newContentType != currentContentType) {
                return true
            }
        } else if (currentContentType != null) {
            return true
        }

        val currentDrmLicenseUrl = currentContentVideo.drmContainer
        val newDrmLicenseUrl = contentVideo.drmContainer
        return if (newDrmLicenseUrl != null) {
            newDrmLicenseUrl != currentDrmLicenseUrl
        } else currentDrmLicenseUrl != null
    }

    /**
     * RELEASED is sent before the listeners are cleared, so the current listeners still receive
     * it.
     */
    override fun release() {
        volumeChangeReceiver.unregister(context)
        Timber.d("$playerName release: ")
        releasePlayer()
        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.RELEASED)
        clearListeners()
    }

    /**
     * Releases the underlying player; a new one is created on the next [setContent].
     */
    override fun releasePlayer() {
        Timber.d("$playerName releasePlayer: $player")
        // clearSurface also pauses the old player and forgets the stored surface, so a player
        // created later has no surface until setSurface is called again.
        clearSurface()
        player?.release()
        player = null
    }

    /**
     * The same surface is ignored. Otherwise it is attached and the stored playWhenReady is
     * applied, which starts any playback the setter held back.
     */
    override fun setSurface(surface: Surface) {
        Timber.d("$playerName setSurface: $surface")
        if (surface == this.surface) return
        if (this.surface != null) Timber.w("Applying a surface change in ExoPlayer!")
        this.surface = surface
        player?.setVideoSurface(surface)
        player?.playWhenReady = playWhenReady
    }

    /**
     * Pauses the player but leaves the playWhenReady field unchanged, so a later setSurface
     * resumes with it.
     */
    override fun clearSurface() {
        Timber.d("clearSurface")
        player?.playWhenReady = false
        this.surface = null
        player?.clearVideoSurface()
    }

    /**
     * For a dynamic window, the duration of the current period is used; otherwise it falls back to
     * the player's duration. An unknown C.TIME_UNSET from either source becomes null.
     */
    override val duration: Long?
        get() {
            val currentPlayer = player
            val timeline = currentPlayer?.currentTimeline

            var duration: Long? = null
            if (currentPlayer != null && timeline != null && timeline.windowCount > 0) {
                val window = timeline.getWindow(currentPlayer.currentWindowIndex, Timeline.Window())
                if (window.isDynamic) {
                    val period = timeline.getPeriod(currentPlayer.currentPeriodIndex, Timeline.Period())
                    duration = period.durationMs
                }
            }
            if (duration == null) {
                duration = currentPlayer?.duration
            }
            if (duration != null && duration == C.TIME_UNSET) {
                duration = null
            }
            return duration
        }

    override val currentPosition: Long
        get() = player?.currentPosition ?: 0L

    /**
     * Returns the buffered position in milliseconds, or 0 if there is no player.
     */
    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: 0L

    override val bufferPercentage: Int
        get() = player?.bufferedPercentage ?: 0

    override val isMuted: Boolean
        get() = volumeBeforeMute != null

    /**
     * Gives the pre-mute value while muted, otherwise the player volume, and 1 from the default
     * state when there is no player.
     */
    override val volume: Float
        get() = volumeBeforeMute ?: player?.volume ?: defaultPlayerState.volume!!

    /**
     * While muted with resetMuteOnVolumeChange false, only the restore volume changes: muted at
     * 0.8, setVolume(0.3) stores 0.3, tells listeners 0.3 and leaves the player at 0, so unmuting
     * plays at 0.3. Otherwise the player gets the value, and listeners get the saved pre-mute
     * volume if one is still set, else newValue.
     */
    override fun setVolume(newValue: Float) {
        if (!resetMuteOnVolumeChange && isMuted) {
            listenerHolder.onVolumeChanged(newValue)
            volumeBeforeMute = newValue
            return
        }
        player?.volume = newValue
        listenerHolder.onVolumeChanged(volumeBeforeMute ?: newValue)
    }

    /**
     * Wall-clock time of the playhead, computed as the window start time plus the position in the
     * window; a start of 12:00:00 with position 45000 gives 12:00:45. It is null without a player
     * or window index, or when the timeline lookup throws.
     */
    override val currentTimestamp: Date?
        get() {
            player?.let { exoPlayer ->
                val currentWindowIndex = exoPlayer.currentWindowIndex
                if (currentWindowIndex < 0) {
                    return null
                }
                val window = try {
                    exoPlayer.currentTimeline.getWindow(currentWindowIndex, Timeline.Window())
                } catch (e: Exception) {
                    return null
                }
                return Date(window.windowStartTimeMs + exoPlayer.currentPosition)
            }
            return null
        }

    /**
     * Milliseconds from the playhead to the end of the current window, computed as window duration
     * minus position; for example, 120000 − 90000 = 30000. It is null under the same conditions as
     * currentTimestamp.
     */
    override val distanceToLive: Long?
        get() {
            player?.let { exoPlayer ->
                val currentWindowIndex = exoPlayer.currentWindowIndex
                if (currentWindowIndex < 0) {
                    return null
                }
                val window = try {
                    exoPlayer.currentTimeline.getWindow(currentWindowIndex, Timeline.Window())
                } catch (e: Exception) {
                    return null
                }
                val duration = window.durationMs
                val position = exoPlayer.currentPosition
                return duration - position
            }
            return null
        }

    /**
     * Set by each seek entry point before the player seeks and read and cleared in
     * onSeekProcessed. It is also cleared by stop, setContent and the seeks that seekToInternal
     * drops.
     */
    private var pendingSeekInfo: PendingSeekInfo? = null

    /**
     * positionFrom is read for position seeks and timestampFrom for livestream seeks.
     */
    data class PendingSeekInfo(
            val isSeekInLivestream: Boolean,
            val positionFrom: Long? = null,
            private val positionTo: Long? = null,
            val timestampFrom: Date? = null,
            private val timestampTo: Date? = null
    )

    /**
     * playWhenReady carries over from the old player, and the old player is released before the
     * new one is built. The Widevine level is forced before the new player is built.
     * Surface, stream volume and the Conviva tracker are then applied to the new instance.
     */
    private fun initPlayer() {
        /**
         * Read from the old player before it is released; with no previous player this is null,
         * and the new player starts with playWhenReady false.
         */
        val wasPlayWhenReady = player?.playWhenReady
        val startPosition = player?.currentPosition
        player?.clearVideoSurface()
        player?.release()
        Timber.d("initPlayer: playWhenReady=$wasPlayWhenReady startPosition=$startPosition")
        forceWidevineLevelIfNeeded()

        /**
         * The same track selector object from MediaSourceBuilder is handed to each newly built
         * player.
         */
        eventLogger = EventLogger(mediaSourceBuilder.trackSelector, playerName)
        player = SimpleExoPlayer.Builder(context).setTrackSelector(mediaSourceBuilder.trackSelector)
                .setLoadControl(DefaultLoadControl()).build().apply {
            addListener(playerEventListener)
            // Forwards video size and input format from the analytics callbacks to the shared
            // listener, dropping the EventTime.
            addAnalyticsListener(object : AnalyticsListener {
                override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) =
                        playerEventListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
                override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) = playerEventListener.onVideoInputFormatChanged(format)
            })
            addMetadataOutput(playerEventListener)

            eventLogger?.apply {
                addAnalyticsListener(this)
                addMetadataOutput(playerEventListener)
            }
            playWhenReady = wasPlayWhenReady == true

            setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build(), false)

            // A new player starts silent while muted, otherwise at the current music stream volume
            // ratio read by the receiver.
            volume = if (this@ExoPlayerInterfaceImpl.isMuted) 0f else volumeChangeReceiver.getVolumeRatio(context)
            surface?.let { setVideoSurface(it) }
        }
        convivaTracker?.also { setConvivaTrackerPlayer(it) }
    }

    /**
     * On API 19 and above and for a fixed set of build model strings, this opens a Widevine
     * MediaDrm, sets its securityLevel property to L3, and logs the level before and after. It
     * releases the MediaDrm before the player is built.
     */
    private fun forceWidevineLevelIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        if (Utils.getBuildModel().startsWith("Pixel 3") ||
                Utils.getBuildModel() == "ONEPLUS A6013" ||
                Utils.getBuildModel() == "ONEPLUS A3000") {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            Timber.d("Widevine DRM currentSecurityLevel before : " + mediaDrm.getPropertyString("securityLevel"))
            mediaDrm.setPropertyString("securityLevel", "L3")
            Timber.d("Widevine DRM currentSecurityLevel after : " + mediaDrm.getPropertyString("securityLevel"))
            mediaDrm.release()
        }
    }

    /**
     * Returns the [DrmSessionManager] for the given [DrmContainer], or null if there is none
     * or its scheme is not supported.
     */
    private fun getDrmSessionManager(drmContainer: DrmContainer?): DrmSessionManager? {
        if (drmContainer == null) return null

        return try {
            val type = getDrmUUID(drmContainer)
            mediaSourceBuilder.buildDrmSessionManager(type, drmContainer.licenseUrl)
        } catch (e: UnsupportedDrmException) {
            Timber.e(e, "$playerName getDrmSessionManager: ")
            return null
        }
    }

    /**
     * The when is an expression and so must cover every DrmType; a new type fails to compile until
     * it gets a branch here.
     */
    private fun getDrmUUID(drmScheme: DrmContainer): UUID {
        return when (drmScheme.drmType) {
            DrmContainer.DrmType.WIDEVINE -> C.WIDEVINE_UUID
            DrmContainer.DrmType.PLAYREADY -> C.PLAYREADY_UUID
        }
    }

    /**
     * An inner class, so its callbacks read and write the wrapper's fields directly.
     */
    inner class ExoPlayerListenerImpl : DefaultExoPlayerListener() {

        /**
         * Set on the first READY with playWhenReady. It lets PAUSE fire only after playback has
         * started once, so an initial paused READY sends nothing.
         */
        private var isPlayedBefore = false
        /**
         * The last state reported by ExoPlayer, kept to detect transitions and read by onLoadError
         * to decide how to treat an error.
         */
        private var currentPlaybackState = Player.STATE_IDLE

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            // The width is scaled by the pixel aspect ratio to the display width, for example 1280
            // × 1.5 = 1920, truncated to Int; the height is passed unchanged.
            val adjustedWidth = (width * pixelWidthHeightRatio).toInt()
            listenerHolder.onVideoSizeChanged(adjustedWidth, height)
        }

        override fun onVideoInputFormatChanged(format: Format) {
            super.onVideoInputFormatChanged(format)
            listenerHolder.onVideoInputFormatChanged(format)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)

            Timber.d("$playerName onPlayerStateChanged: playWhenReady: $playWhenReady" +
                    " playbackState: before=$currentPlaybackState, after=$playbackState, position=$currentPosition, duration= $duration")

            val prevPlaybackState = currentPlaybackState
            currentPlaybackState = playbackState

            if (prevPlaybackState == Player.STATE_BUFFERING && currentPlaybackState != Player.STATE_BUFFERING) {
                // clear error state on state change from buffering
                initialLoadErrorTimestamp = null
            }

            when (playbackState) {
                // NOTE: Player.STATE_READY also occurs directly after seek
                Player.STATE_READY -> {
                    // PREPARED fires only on the first BUFFERING to READY change after a prepare.
                    // READY fires on every such change, including after seeks that buffered.
                    if (prevPlaybackState == Player.STATE_BUFFERING) {
                        if (!isContentPrepared) {
                            isContentPrepared = true
                            listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.PREPARED)
                        }
                        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.READY)
                    }

                    // PAUSE needs an earlier PLAY, so READY with playWhenReady false before any
                    // playback sends nothing.
                    if (playWhenReady) {
                        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.PLAY)
                        isPlayedBefore = true
                    } else if (isPlayedBefore) {
                        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.PAUSE)
                    }
                }
                Player.STATE_BUFFERING -> {
                    if (prevPlaybackState != Player.STATE_BUFFERING) {
                        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.BUFFERING)
                    }
                    // Runs on every BUFFERING report, including repeated ones, after the BUFFERING
                    // event has been handled.
                    skipToEndIfBufferingNearEnd()
                }
                Player.STATE_IDLE -> {
                    // player is not prepared -> prepared flag in wrapper = false
                    isContentPrepared = false
                }
                Player.STATE_ENDED -> {
                    // ENDED is not sent when coming from IDLE or when ENDED is repeated.
                    if (prevPlaybackState != Player.STATE_ENDED && prevPlaybackState != Player.STATE_IDLE) {
                        listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.ENDED)
                    }
                    // content has to be prepared again after playback ended
                    isContentPrepared = false
                }
            }
        }

        /*
         * When buffering starts less than 500 ms before the end, seeks straight to the end.
         */
        private fun skipToEndIfBufferingNearEnd() {
            val duration = duration ?: return
            // For example, duration 60000 at position 59600 leaves 400 < 500, so the player seeks
            // to 60000; at position 59000 nothing happens.
            if (duration > 0 && currentPosition >= 0 && duration - currentPosition < 500) {
                Timber.e("onPlayerStateChanged: force seekTo end")
                player?.seekTo(duration)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // Every error is reported first. A BehindLiveWindowException then rebuilds the same
            // source and prepares again, which resets position and state; any other error stops
            // the player.
            listenerHolder.onError(error.toOasisError())

            if (error.cause is BehindLiveWindowException) {
                Timber.w("BehindLiveWindowException -> re-preparing media source")
                currentVideo?.let { currentVideo ->
                    val mediaSource = mediaSourceBuilder.buildMediaSource(currentVideo, getDrmSessionManager(currentVideo.drmContainer))
                    isContentPrepared = false
                    player?.prepare(mediaSource)
                    listenerHolder.onPlayerEvent(PlayerInterface.PlayerEvent.PREPARING)
                }
            } else {
                player?.stop()
            }
        }

        override fun onSeekProcessed() {
            super.onSeekProcessed()
            // Livestream seeks report timestamps and other seeks report positions. A livestream
            // seek whose current timestamp cannot be resolved reports nothing.
            pendingSeekInfo?.let { pendingSeek ->
                if (pendingSeek.isSeekInLivestream && pendingSeek.timestampFrom != null) {
                    val currentTimestamp = currentTimestamp
                    if (currentTimestamp != null) {
                        listenerHolder.onSeekTo(pendingSeek.timestampFrom, currentTimestamp)
                    }
                } else {
                    // A missing start position is reported as 0.
                    listenerHolder.onSeekTo(pendingSeek.positionFrom ?: 0L, currentPosition)
                }
            }
            // Cleared in every case, including when no listener call was made.
            pendingSeekInfo = null
        }

        override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?,
                                 loadEventInfo: LoadEventInfo,
                                 mediaLoadData: MediaLoadData,
                                 error: IOException, wasCanceled: Boolean) {

            super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)

            if (error == null) {
                val oasisError = OasisError(OasisErrorType.INTERNAL, message = "Unknown ExoPlayer load error")
                listenerHolder.onError(oasisError)
                return
            }

            // Errors the policy classes as fatal are reported as PLAYBACK, and the player is not
            // stopped here.
            if (CustomLoadErrorHandlingPolicy.isFatal(error)) {
                val oasisError = OasisError(OasisErrorType.PLAYBACK, cause = error)
                listenerHolder.onError(oasisError)
                return
            }

            when (currentPlaybackState) {
                // For example, a first error at t=0 stores the timestamp, errors at 10 s and 25 s
                // are only logged, and one at 31 s exceeds 30000 ms, so it reports a network
                // problem and stops the player. Leaving BUFFERING clears the timestamp and
                // restarts the window.
                Player.STATE_BUFFERING -> {
                    // while buffering, fail only once load errors have kept coming for more than 30 s
                    initialLoadErrorTimestamp?.also { initialLoadDate ->
                        val currentLoadErrorTimestamp = Date()
                        val loadErrorRetryDuration = currentLoadErrorTimestamp.time - initialLoadDate.time
                        Timber.d("loadErrorRetryDuration = $loadErrorRetryDuration")
                        if (loadErrorRetryDuration > 30_000L) {
                            val oasisError = OasisError(OasisErrorType.PLAYBACK_NETWORK_CONNECTION_PROBLEM, cause = error)
                            listenerHolder.onError(oasisError)
                            player?.stop()
                        }
                    } ?: run {
                        // remember when the first load error occurred while buffering
                        initialLoadErrorTimestamp = Date()
                    }
                }
                Player.STATE_READY, Player.STATE_ENDED -> {
                    // errors are ignored in these states
                }
                else -> {
                    // In IDLE and any other state not listed above, a load error is reported as a
                    // network problem at once and the player is stopped.
                    val oasisError = OasisError(OasisErrorType.PLAYBACK_NETWORK_CONNECTION_PROBLEM, cause = error)
                    listenerHolder.onError(oasisError)
                    player?.stop()
                }
            }
        }
    }

    companion object {
        /**
         * Provides the fallback volume of 1 when no player exists; the volume getter relies on
         * this value being non-null.
         */
        private val defaultPlayerState = PlayerState(volume = 1f)
    }
}
