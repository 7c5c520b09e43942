/*
 * Wraps an ExoPlayer SimpleExoPlayer behind PlayerControls and reports its activity as
 * PlayerState2, volume, seek, subtitle, error and metadata events through one
 * PlayerListenerBroadcaster. setContent builds a MediaSource with OasisMediaSourceFactory,
 * rebuilds the player in initPlayer when there is no player or no previous source, or when the
 * mimetype or DRM changes, and then prepares it. ExoPlayerStateListener turns the numeric playback
 * states into events. Its first READY sets contentLoaded, which gates seeks and replays the volume
 * and mute requests collected in pendingState. Playback only starts once a Surface is set, and an
 * API mute (suspended) makes later volume changes only be stored in savedVolume.
 */
package de.renmezo.oasisplayer.player

import android.content.Context
import android.media.AudioManager
import android.view.Surface
import ads.plugin.DefaultPlayerListener
import playerkit.PendingPlayerState
import playerkit.PlayerAnalytics
import ads.plugin.RetryErrorPolicy
import ads.plugin.VolumeReceiver
import app.util2.Logger2
import app.log.toOasisError
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.ui.SubtitleView
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.oasiscore.PlaybackSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import java.io.IOException
import java.util.Date

/**
 * playerName prefixes every log line and is passed to the broadcaster and to each PlayerAnalytics
 * instance.
 */
class ExoOasisPlayer(
    private val context: Context,
    private val playerName: String
) : PlayerControls {

    /**
     * Registered as player listener and metadata output on every player built in initPlayer, and
     * also handed to the media source factory.
     */
    private val playerListener: ExoPlayerStateListener = ExoPlayerStateListener()
    private val eventListener: PlayerEventListener = PlayerEventListener()
    private var analytics: PlayerAnalytics? = null
    /**
     * The factory's trackSelector is given to every player built in initPlayer, so subtitle
     * language preferences outlive a player rebuild.
     */
    private val mediaSourceFactory: OasisMediaSourceFactory = OasisMediaSourceFactory(playerListener, context)
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Content currently set; while null the state listener ignores playback state callbacks, and
     * needsPlayerReset compares new content against it.
     */
    private var source: JSSource? = null
    private val stateNotifier: PlayerListenerBroadcaster = PlayerListenerBroadcaster(playerName)
    /**
     * setPlayWhenReady only forwards to ExoPlayer while a surface is set; initPlayer reattaches it
     * to a rebuilt player.
     */
    private var surface: Surface? = null
    private var subtitleView: SubtitleView? = null
    private var subtitleListener: TextOutput? = null
    /**
     * Holds the volume to restore on unmute, or a volume received while suspended; the volume
     * getter prefers it over the player's own volume once content is loaded.
     */
    private var savedVolume: Float? = null
    /**
     * Set only by setMutedByApi; while true setMuted always mutes and setVolume and the volume
     * receiver only store the value.
     */
    private var suspended: Boolean = false
    /**
     * Time of the first load error in the current buffering phase; cleared when playback leaves
     * the buffering state.
     */
    private var lastErrorTime: Date? = null
    /**
     * Volume and mute requests kept until the first READY of a source, where
     * applyPendingPlayerState replays them and resets this to an empty state.
     */
    private var pendingState = PendingPlayerState()

    /**
     * Receives STREAM_MUSIC volume changes from registration at construction until release();
     * outside suspension a change clears the mute flag and is applied with the USER origin.
     */
    private val volumeController = object : VolumeReceiver(AudioManager.STREAM_MUSIC) {
        override fun onVolumeChanged(volume: Float) {
            if (isSuspended) {
                savedVolume = volume
            } else {
                setMutedState(false)
                savedVolume = null
                setVolume(volume, PlaybackSource.USER.value)
            }
        }
    }.also { it.register(context) }

    /**
     * can be sure that the content has loaded after the first STATE_READY event after STATE_BUFFERING
     */
    private var contentLoaded: Boolean = false
    /**
     * Zero when there is no player.
     */
    val bufferedPosition: Long
        get() = exoPlayer?.bufferedPosition ?: 0L
    val currentPosition: Long
        get() = exoPlayer?.currentPosition ?: 0
    /**
     * Wall-clock time of the playhead, the window start plus the position: a window start of
     * 1,000,000 ms and a position of 5,000 ms give Date(1,005,000). Null without a player or
     * window, or when the start is unset.
     */
    val currentWindowStartTime: Date?
        get() = exoPlayer?.let { player ->
            currentWindow?.run {
                // C.TIME_UNSET marks an unset time
                if (windowStartTimeMs == C.TIME_UNSET) null else Date(windowStartTimeMs + player.currentPosition)
            }
        }

    /**
     * Window duration minus playhead, e.g. a duration of 60,000 and a position of 45,000 give
     * 15,000. The return inside the catch makes the whole getter yield null when the window lookup
     * throws.
     */
    val liveOffset: Long?
        get() = exoPlayer?.let {
            val window = it.currentWindowIndex
            if (window < 0) null else try {
                it.currentTimeline.getWindow(window, Timeline.Window())
            } catch (e: Exception) {
                return null
            }.durationMs - it.currentPosition
        }

    /**
     * Null with no player, when the current window's isLive flag is true, or when the value is the
     * unset marker C.TIME_UNSET.
     */
    val duration: Long?
        get() = exoPlayer?.let {
            if (currentWindow?.isLive == true) null else it.duration.let { value -> if (value == C.TIME_UNSET) null else value }
        }

    /**
     * Last requested play flag, kept even without a surface so that setSurface can apply it later.
     */
    private var playWhenReady: Boolean = false
    val isPlayWhenReady get() = playWhenReady

    /**
     * E.g. windowStartTimeMs = 10,000 and defaultPositionMs = 60,000 give [10000.0, 70000.0]. Null with no window or when the
     * lookup throws.
     */
    val seekableRange: DoubleArray?
        get() = exoPlayer?.let { exo ->
            val window = exo.currentWindowIndex
            if (window < 0) null else try {
                exo.currentTimeline.getWindow(window, Timeline.Window())
            } catch (e: Exception) {
                return null
            }.run {
                val startTime = windowStartTimeMs
                doubleArrayOf(startTime.toDouble(), (startTime + defaultPositionMs).toDouble())
            }
        }

    val isSuspended get() = suspended

    /**
     * Before the first READY this reports the system stream volume ratio; afterwards it falls back
     * from savedVolume to the player's volume and finally to the default state's volume.
     */
    val volume: Float
        get() = if (!contentLoaded) volumeController.getVolumeRatio(context) else savedVolume ?: exoPlayer?.volume ?: DEFAULT_PENDING_STATE.volume!!

    val isMuted: Boolean get() = muted

    val hasPendingSeek: Boolean get() = pendingSeek != null

    /**
     * Set by seekTo, seekToTimestamp and seekToLive; cleared by onSeekProcessed, by a rejected
     * seek, by setContent and by stop.
     */
    private var pendingSeek: PendingSeekInfo? = null

    /**
     * Playback-level mute flag; it is forced true while suspended, and setVolume clears it outside
     * suspension.
     */
    private var muted = false

    /**
     * Stops playback and clears the video surface.
     */
    override fun clearSurface() {
        Logger2.debug("clearSurface")
        // Playback is paused before the surface goes away, so the player does not keep running
        // without a video output.
        exoPlayer?.setPlayWhenReady(false)
        surface = null
        exoPlayer?.clearVideoSurface()
    }

    /**
     * Same window lookup as liveOffset, but a failing lookup yields null instead of propagating.
     */
    private val currentWindow: Timeline.Window?
        get() = exoPlayer?.let {
            val window = it.currentWindowIndex
            if (window < 0) null else try { it.currentTimeline.getWindow(window, Timeline.Window()) } catch (e: Exception) { null }
        }

    /**
     * Releases player.
     */
    fun releasePlayer() {
        Logger2.debug("$playerName releasePlayer: $exoPlayer")
        // Runs before subtitleView and exoPlayer are nulled, because clearSubtitles reads both to
        // blank the cues and detach the text output.
        clearSubtitles()
        subtitleView = null
        clearSurface()
        // Removes each listener and output that initPlayer added, including the analytics ones,
        // before releasing.
        exoPlayer?.let {
            it.removeListener(playerListener)
            it.removeAnalyticsListener(eventListener)
            it.removeMetadataOutput(playerListener)
            analytics?.let { analyticsListener ->
                it.removeListener(analyticsListener)
                it.removeAnalyticsListener(analyticsListener)
                it.removeMetadataOutput(analyticsListener)
            }
            it.release()
        }
        // With no player left, the next setContent's needsPlayerReset returns true and a fresh
        // player is built.
        exoPlayer = null
    }
    fun isBuffering(): Boolean {
        // Playback state 2 is buffering, the same value the state listener treats as buffering.
        return exoPlayer?.playbackState == 2
    }

    fun setMuted(shouldMute: Boolean, origin: String?) {
        muted = shouldMute || suspended // always mute if suspended
        Logger2.debug("$playerName mute: $shouldMute")
        // Before content is loaded the request is also recorded, so it is replayed on the first
        // READY.
        if (!contentLoaded) {
            pendingState = pendingState.copy(muted = muted, origin = origin)
        }
        if (muted) {
            // The volume getter is read first, so before loading this saves the system ratio and
            // afterwards any existing savedVolume or the player volume.
            savedVolume = volume
            exoPlayer?.apply { setVolume(0f) }
        } else {
            // Unmuting restores the player volume only when a saved value exists; otherwise the
            // player volume stays as it is.
            savedVolume?.run {
                savedVolume = null
                exoPlayer?.apply { setVolume(this@run) }
            }
        }

        Logger2.debug("volume: shouldMute=$shouldMute isMuted=$muted volume=$volume")
        // Reports the getter's value, so after an unmute listeners see the restored player volume,
        // and after a mute the saved one.
        notifyVolumeChanged(volume, muted, origin)
    }

    /**
     * Release player.
     */
    fun release() {
        // Stops system volume callbacks first, so none reach a released player.
        volumeController.unregister(context)
        Logger2.debug("$playerName release: ")
        releasePlayer()
        // RELEASED is broadcast before the listeners are cleared so that they still receive it.
        stateNotifier.onStateChanged(PlayerControls.PlayerState2.RELEASED)
        clearStateListeners()
    }

    fun addStateListener(playerStateListener: PlayerControls.PlayerListener) {
        stateNotifier.add(playerStateListener)
    }

    fun seekTo(positionMs: Long) {
        // The listener's onSeekProcessed() reads this to report the from and to positions, then clears it.
        pendingSeek = PendingSeekInfo(false, currentPosition)
        seekPlayerTo(positionMs)
    }

    private fun seekPlayerTo(positionMs: Long) {
        // Before the first READY the seek is dropped and pendingSeek cleared, so onSeekProcessed
        // reports nothing for it.
        if (!contentLoaded) { // no seek on non loaded content
            pendingSeek = null
            return
        }
        exoPlayer?.let {
            val fromPosition = it.currentPosition
            // With a duration of 60,000 a target of 70,000 is rejected; an unset duration lets any
            // target through.
            val duration = it.duration
            // check if the target position exceeds video duration
            if (duration != C.TIME_UNSET && positionMs > duration) {
                Logger2.warn("Cannot seekTo $positionMs. Value is larger than video duration = $duration")
                pendingSeek = null
                return
            }
            Logger2.debug("$playerName seekTo: from=$fromPosition to=$positionMs duration=$duration")
            it.seekTo(positionMs)
        }
    }

    /**
     * Seek to a specific time in the current window (if possible)
     * @param timestamp Timestamp in UTC
     */
    fun seekToTimestamp(timestamp: Date) {
        exoPlayer?.let { exo ->
            // do nothing if there is no windows selected or the stream does not have timestamps
            val window = exo.currentWindowIndex
            if (window < 0) return
            val timeline = try {
                exo.currentTimeline.getWindow(window, Timeline.Window())
            } catch (e: Exception) {
                return
            }

            // Streams without wall-clock window times cannot map a timestamp to a position, so
            // nothing happens.
            if (timeline.windowStartTimeMs == C.TIME_UNSET) return

            val playerPosition = exo.currentPosition
            val windowStartTimeString = Date(timeline.windowStartTimeMs).toString()
            val windowPositionInFirstPeriodString = Date(timeline.positionInFirstPeriodMs).toString()
            val windowDuration = timeline.durationMs
            Logger2.debug("SeekToTimestamp: ---")
            Logger2.debug("SeekToTimestamp: windowStartTime = $windowStartTimeString")
            Logger2.debug("SeekToTimestamp: windowPositionInFirstPeriod = $windowPositionInFirstPeriodString")
            Logger2.debug("SeekToTimestamp: playerPosition = $playerPosition")
            Logger2.debug("SeekToTimestamp: windowDuration = $windowDuration")
            Logger2.debug("SeekToTimestamp: seek position = ${timestamp.time - timeline.windowStartTimeMs}")
            // Target position is the timestamp minus the window start: a timestamp of 1,030,000
            // with a window start of 1,000,000 seeks 30,000 ms into the window, subject to
            // seekPlayerTo's load and duration checks.
            val seekPos = timestamp.time - timeline.windowStartTimeMs

            // The livestream flag and starting window time make onSeekProcessed report
            // availability times instead of positions.
            pendingSeek = PendingSeekInfo(true, timestampFrom = currentWindowStartTime)
            seekPlayerTo(seekPos)
        }
    }

    fun seekToLive() {
        exoPlayer?.let { exo ->
            val playerPosition = exo.currentPosition
            // seekPos only feeds the log lines; the seek itself goes to the window's default
            // position.
            val seekPos = liveOffset ?: 0
            Logger2.debug("seekToLive: ---")
            Logger2.debug("SeekToTimestamp: playerPosition = $playerPosition")
            Logger2.debug("SeekToTimestamp: seek position = $seekPos")
            pendingSeek = PendingSeekInfo(true, timestampFrom = currentWindowStartTime)
            exo.seekToDefaultPosition()
        }
    }

    /**
     * Returns the first current track whose language matches, or null, in which case the track
     * selector is left unchanged; a match sets that language as the preferred text language.
     */
    fun selectSubtitle(subtitle: Subtitle): Subtitle? = findSubtitleTrack(subtitle)?.apply {
        mediaSourceFactory.trackSelector.setParameters(
            mediaSourceFactory.trackSelector.buildUponParameters()
                .setPreferredTextLanguage(this.language).build()
        )
    }

    /**
     * Sets content source.
     * @param startPositionMs Initial position in ms
     */
    fun setContent(jsSource: JSSource, startPositionMs: Long?) {
        Logger2.debug("setContent: $playerName | $jsSource")
        // Drops any seek still pending from the previous content.
        pendingSeek = null
        // media source must be created before possible player reset
        val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(jsSource)
        // Reuses the player when the mimetype and DRM match the previous source; otherwise
        // initPlayer releases it and builds a new one.
        if (needsPlayerReset(jsSource)) {
            initPlayer()
        }
        // Seeks and pending volume and mute requests wait for the first READY of the new source.
        contentLoaded = false
        source = jsSource
        // Applied before prepare; because resetPosition is then false, prepare keeps this start
        // position.
        startPositionMs?.let { exoPlayer?.seekTo(it) }
        stateNotifier.onStateChanged(PlayerControls.PlayerState2.PREPARING)

        // resetPosition -> if startPositionMs is null -> exo sets start position
        exoPlayer?.prepare(mediaSource, startPositionMs == null, false)
        // Listeners get PREPARING before the source change notice.
        stateNotifier.onSourceChanged(jsSource)
    }

    /**
     * Lowers the volume temporarily or restores it to its default value
     * @param shouldDuck [Boolean]
     */
    fun duck(shouldDuck: Boolean) {
        // Skipped while muted so that ducking cannot make a muted player audible; it writes the
        // player volume directly, without savedVolume or a notification.
        if (muted) return
        exoPlayer?.volume = if (shouldDuck) 0.5f else 1f
    }

    fun setMutedState(mutedState: Boolean) {
        // Only changes the flag; the player volume and listeners are left untouched.
        muted = mutedState
    }

    /**
     * Sets subtitle view
     */
    override fun setSubtitleView(newSubtitleView: SubtitleView?) {
        // Reattaching the same view would add a second text output, so it returns early.
        if (subtitleView == newSubtitleView) return

        // The old view's cues are blanked and its listener detached before the new view is
        // attached.
        clearSubtitles()

        // With no player yet the listener is only stored; initPlayer attaches the view to a new
        // player.
        if (newSubtitleView != null) attachSubtitleView(newSubtitleView, exoPlayer)
        subtitleView = newSubtitleView
    }

    fun setPlayWhenReady(play: Boolean) {
        Logger2.debug("$playerName setPlayWhenReady: $play ${if (surface != null) " (surface ready)" else " (surface cleared)"}")
        // Without a surface the flag is only stored, and setSurface applies it once a surface
        // arrives.
        if (surface != null) {
            exoPlayer?.setPlayWhenReady(play)
        }
        // Runs on every call, whether or not a surface is set.
        seekToLiveIfBehind()
        playWhenReady = play
    }

    /**
     * Sets player Surface
     */
    override fun setSurface(surface: Surface) {
        Logger2.debug("$playerName setSurface: $surface")
        // Setting the same surface again is a no-op.
        if (surface == this.surface) return
        this.surface?.apply { Logger2.info("Applying a surface change in ExoPlayer!") }

        this.surface = surface
        exoPlayer?.setVideoSurface(surface)
        // Applies the stored play flag, so playback requested before a surface existed starts now.
        exoPlayer?.setPlayWhenReady(isPlayWhenReady)
    }

    /**
     * Mutes or unmutes the player on behalf of the API; while muted, volume changes are only saved.
     */
    fun setMutedByApi(muted: Boolean) {
        // Acts only on a real change; suspended is set before setMuted so that an API mute is
        // forced even if the user later raises the volume.
        if (muted != suspended) {
            suspended = muted
            setMuted(muted, PlaybackSource.API.value)
        }
    }

    override fun getSurface(): Surface? = surface

    fun setVolume(volume: Float, origin: String?) {
        // Every request is recorded, so the latest volume is replayed on the next first READY.
        pendingState = pendingState.copy(volume = volume, origin = origin)
        // While suspended the value is only stored for later and the mute stays in effect.
        if (isSuspended) {
            savedVolume = volume
            // notify with the saved value so that listeners still see the change
            notifyVolumeChanged(volume, muted, origin)
        } else {
            // Outside suspension the volume is applied at once and any mute and saved volume are
            // dropped.
            exoPlayer?.volume = volume
            muted = false
            savedVolume = null
            notifyVolumeChanged(volume, false, origin)
        }
    }

    /**
     * Stops content
     */
    fun stop() {
        Logger2.debug("$playerName stop: ")
        // With source null, the state listener ignores the callbacks that follow the stop.
        source = null
        contentLoaded = false
        pendingSeek = null
        exoPlayer?.setPlayWhenReady(false)
        exoPlayer?.stop()
        // Rewinds so that content restarts from zero if the player is reused.
        exoPlayer?.seekTo(0L)
    }

    fun removeStateListener(playerStateListener: PlayerControls.PlayerListener) {
        stateNotifier.remove(playerStateListener)
    }

    fun clearStateListeners() {
        stateNotifier.clear()
    }

    fun deselectSubtitle() {
        mediaSourceFactory.trackSelector.setParameters(
            mediaSourceFactory.trackSelector.buildUponParameters()
                .setPreferredTextLanguage(null).build()
        )
    }

    private fun findSubtitleTrack(subtitle: Subtitle?): Subtitle? {
        val mappedTrackInfo = mediaSourceFactory.trackSelector.currentMappedTrackInfo
        // Collects the track groups of every renderer in the current mapping; with no mapping the
        // list is empty and null is returned.
        val size = mappedTrackInfo?.rendererCount ?: 0
        val rendererTrackGroups =
            (0 until size).mapNotNull { mappedTrackInfo?.getTrackGroups(it) }
        val subtitles = rendererTrackGroups.flatMap { extractSubtitles(it) }
        // Extracted tracks always have a language, so a null subtitle never matches anything.
        return subtitles.find { it.language == subtitle?.language }
    }

    private fun extractSubtitles(trackGroups: TrackGroupArray): List<Subtitle> =
            (0 until trackGroups.length).map { trackGroups.get(it) }
                    .mapNotNull {
                        var subtitleTrack: Subtitle? = null
                        // Only the first format of each group is checked; empty groups, non-text
                        // groups and groups without a language are skipped.
                        if (it.length > 0) {
                            with(it.getFormat(0)) {
                                // 3 is the text track type
                                if (MimeTypes.getTrackType(sampleMimeType) == 3) {
                                    subtitleTrack = language?.let { lang -> Subtitle(label, lang) }
                                }
                            }
                        }
                        subtitleTrack
                    }

    /**
     * Creates new ExoPlayer instance.
     */
    private fun initPlayer() {
        // The old player's play flag is read before it is released; with no previous player it is
        // null and becomes false at the setPlayWhenReady call.
        val playWhenReady = exoPlayer?.playWhenReady
        val startPosition = exoPlayer?.currentPosition
        exoPlayer?.clearVideoSurface()
        // The old player is released before the new one is built, so two players never decode at
        // once.
        exoPlayer?.release()

        Logger2.debug("initPlayer: playWhenReady=$playWhenReady startPosition=$startPosition")

        exoPlayer = SimpleExoPlayer.Builder(context)
                .setTrackSelector(mediaSourceFactory.trackSelector)
                .setLoadControl(DefaultLoadControl())
                .build()

        // A new analytics instance is created for each player and shares the same track selector.
        analytics = PlayerAnalytics(playerName, mediaSourceFactory.trackSelector)
        exoPlayer?.apply {
            addListener(playerListener)
            addAnalyticsListener(eventListener)
            addMetadataOutput(playerListener)
            val volume = volumeController.getVolumeRatio(context)
            // Reports the system volume ratio with the pending mute if one is recorded, otherwise
            // the current flag, and with no origin.
            notifyVolumeChanged(volume, pendingState.muted ?: muted, null)
            analytics?.let {
                addListener(it)
                addAnalyticsListener(it)
                addMetadataOutput(it)
            }
            setPlayWhenReady(playWhenReady == true)
            // audio attributes for media playback
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(3)
                    .setUsage(1)
                    .build(), false
            )
            // reattach the surface and subtitles to the new player
            surface?.run { setVideoSurface(this) }
            // Blanks the cues and drops the stored listener, then attaches a new listener to the
            // new player.
            subtitleView?.run {
                clearSubtitles()
                attachSubtitleView(this, this@apply)
            }
        }
    }

    // MARK: - Internal

    private fun needsPlayerReset(content: JSSource): Boolean =
        exoPlayer?.let {
            source?.let { current ->
                current.mimetype != content.mimetype
                        || current.drm != content.drm
            } ?: true
        } ?: true

    private fun applyPendingPlayerState() {
        Logger2.debug("applyPendingPlayerState = $pendingState")
        // Volume is applied before mute because setVolume clears the mute flag, and setMuted then
        // puts it back.
        pendingState.volume?.let { setVolume(it, pendingState.origin) }
        pendingState.muted?.let { setMuted(it, pendingState.origin) }
        // Reset afterwards, which also drops the copy that setVolume just recorded.
        pendingState = PendingPlayerState()
    }

    /**
     * Volume and mute changes reach listeners through onRateChanged.
     */
    private fun notifyVolumeChanged(volume: Float, muted: Boolean, origin: String?) =
            stateNotifier.onRateChanged(volume, muted, origin)

    /**
     * Seeks to live if the current window start lies before the seekable range
     */
    private fun seekToLiveIfBehind() {
        // Both values come from the same window start, so this fires only when the playhead is
        // below zero: a start of 1,000,000 and a position of -2,000 give 998,000 < 1,000,000 and
        // trigger seekToLive.
        val windowStartTime = currentWindowStartTime?.time?.toDouble()
        val seekableMin = seekableRange?.getOrNull(0)
        if (windowStartTime != null && seekableMin != null && windowStartTime < seekableMin) {
            seekToLive()
        }
    }

    inner class ExoPlayerStateListener : DefaultPlayerListener() {
        private var hasPlayed = false
        /**
         * Starts at idle (1); it is updated only while a source is set.
         */
        private var previousState: Int = 1 // idle

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Callbacks are ignored before setContent and after stop, and previousState is not
            // updated during that time.
            val nothingPlaying = source == null
            if (!nothingPlaying) {
                Logger2.debug("$playerName onPlayerStateChanged: playWhenReady: $playWhenReady playbackState: before=$previousState, after=$playbackState, position=$currentPosition, duration= $duration")
                val state: Int = previousState
                previousState = playbackState

                // Leaving buffering restarts the 30 s load error window in onLoadError.
                if (state == 2 && playbackState != 2) {
                    // reset the time of the last load error once buffering has ended
                    lastErrorTime = null
                }

                when (playbackState) {
                    2 -> { // buffering
                        // BUFFERING is sent only on entry, not on repeated buffering callbacks.
                        if (state != 2) {
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.BUFFERING)
                        }
                        // Force seek to end if the playerposition's offset to the end is very small
                        duration?.let { duration ->
                            if (duration > 0 && currentPosition >= 0) {
                                // With a duration of 60,000 and a position of 59,700 the gap is
                                // 300 < 500, so the player seeks straight to 60,000.
                                val jitterThreshold = duration - currentPosition
                                if (jitterThreshold < 500) {
                                    Logger2.error("onPlayerStateChanged: force seekTo end")
                                    exoPlayer?.seekTo(duration)
                                }
                            }
                        }
                    }
                    3 -> { // ready
                        // Only the first READY after setContent, idle, ended or an error
                        // re-prepare counts as loaded.
                        if (!contentLoaded) {
                            // first STATE_READY for this source: the content is prepared
                            contentLoaded = true
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.PREPARED)

                            applyPendingPlayerState()
                        }

                        // buffering has finished
                        if (state == 2) {
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.READY)
                        }

                        // ready without playWhenReady after playback has started means paused
                        if (playWhenReady) {
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.PLAY)
                            hasPlayed = true
                        } else if (hasPlayed) {
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.PAUSE)
                        }
                    }
                    1 -> { // idle
                        // Back to idle means the content must load again before seeks and pending
                        // state apply.
                        contentLoaded = false
                    }
                    4 -> { // ended
                        // ENDED is sent only when arriving from buffering or ready, not when
                        // repeating ended or coming from idle.
                        if (state != 4 && state != 1) {
                            stateNotifier.onStateChanged(PlayerControls.PlayerState2.ENDED)
                        }
                        contentLoaded = false
                    }
                }
            }
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            super.onTracksChanged(trackGroups, trackSelections)
            val subtitles = extractSubtitles(trackGroups)
            // An empty list is not broadcast, so listeners keep the last non-empty subtitle list.
            if (subtitles.isNotEmpty()) {
                stateNotifier.onSubtitlesChanged(subtitles)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // Every player error is reported before any recovery.
            stateNotifier.onError(error.toOasisError())
            // In case of LiveWindowException re-setup the content again
            if (error.cause is BehindLiveWindowException) {
                Logger2.warn("BehindLiveWindowException -> re-preparing media source")
                // For a stream that has fallen behind its live window the same source is rebuilt
                // and prepared again; contentLoaded is reset so the next READY counts as first.
                source?.let { newSource ->
                    val mediaSource = mediaSourceFactory.createMediaSource(newSource)
                    contentLoaded = false
                    stateNotifier.onStateChanged(PlayerControls.PlayerState2.PREPARING)
                    exoPlayer?.prepare(mediaSource)
                }
            } else {
                // All other errors stop playback.
                exoPlayer?.stop()
            }
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)

            if (error == null) {
                // this should not happen
                val message = "Unknown ExoPlayer load error"
                val oasisError = OasisError(ErrorType2.INTERNAL, message = message)
                stateNotifier.onError(oasisError)
                exoPlayer?.stop()
                return
            }

            // Errors the retry policy rejects are reported and stop playback at once.
            if (RetryErrorPolicy.isNonRetryable(error)) {
                val oasisError = OasisError(ErrorType2.PLAYBACK, cause = error)
                stateNotifier.onError(oasisError)
                exoPlayer?.stop()
                return
            }

            // here we try to detect if the retry duration has been reached (30 seconds)
            val networkRetryMaxDurationMillis = 30_000L

            // In ready or ended the error is ignored; in idle it is reported at once.
            when (previousState) {
                3, 4 -> return // ready or ended
                2 -> { // buffering
                    // Measured from the first error of the buffering phase, since later errors do
                    // not update it: an error 31,000 ms after the first exceeds 30,000 and is
                    // reported, one after 20,000 is ignored.
                    val previousTime = lastErrorTime
                    if (previousTime == null) {
                        // this must be the first error
                        lastErrorTime = Date()
                        // first retry
                        return
                    } else {
                        val currentTime = Date().time
                        val timeSinceLastError = currentTime - previousTime.time

                        Logger2.warn("Playback error: retry duration = $timeSinceLastError")

                        if (timeSinceLastError <= networkRetryMaxDurationMillis) {
                            return
                        }
                    }
                }
            }

            val oasisError = OasisError(ErrorType2.PLAYBACK_NETWORK_CONNECTION_PROBLEM, cause = error)
            stateNotifier.onError(oasisError)
            exoPlayer?.stop()
        }

        override fun onSeekProcessed() {
            super.onSeekProcessed()

            // Livestream seeks with a starting window time report from and to availability times;
            // others report positions, with a missing start position reported as 0.
            pendingSeek?.let { info ->
                if (info.isSeekInLivestream && info.timestampFrom != null) {
                    // Without a current window time nothing is reported for a livestream seek.
                    currentWindowStartTime?.let { startTime ->
                        stateNotifier.onAvailabilityChanged(info.timestampFrom, startTime)
                    }
                } else {
                    stateNotifier.onProgress(info.positionFrom ?: 0, currentPosition)
                }
            }
            // Cleared in every case so that the next seek starts fresh.
            pendingSeek = null
        }

        override fun onMetadata(metadata: Metadata) {
            super.onMetadata(metadata)
            Logger2.debug("onMetadata $metadata")
            // Only EventMessage entries are handled; the payload is parsed as UTF-8 JSON into a Map. A
            // parse failure is logged and the remaining entries are still processed.
            val entries = (0 until metadata.length()).map { metadata.get(it) }
            // JSON that is not an object fails the cast, throws, and is logged by the catch.
            entries.forEach { entry ->
                when (entry) {
                    is EventMessage -> try {
                        // EMSG event received
                        val data = com.google.gson.GsonBuilder().create().fromJson(entry.messageData.toString(Charsets.UTF_8), Map::class.java)
                        stateNotifier.onEvent(
                            "EMSG",
                            data as? Map<String, Any> ?: throw Exception("Cannot parse data")
                        )
                    } catch (e: Exception) {
                        Logger2.error("Error parsing metadata event: $e")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Forwards video format changes and video sizes from ExoPlayer's analytics callbacks to the
     * broadcaster.
     */
    inner class PlayerEventListener : AnalyticsListener {

        override fun onDecoderInputFormatChanged(eventTime: AnalyticsListener.EventTime, trackType: Int, format: Format) {
            super.onDecoderInputFormatChanged(eventTime, trackType, format)
            // 2 is the video track type
            if (trackType == 2) {
                stateNotifier.onTracksChanged(format)
            }
        }

        override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int,
                       pixelWidthHeightRatio: Float) {
            super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            // Width is scaled by the pixel aspect ratio and truncated, e.g. 1280 wide with a ratio
            // of 1.5 reports 1920 by height.
            stateNotifier.onVideoSizeChanged((width * pixelWidthHeightRatio).toInt(), height)
        }
    }

    /**
     * Passes each cue list straight to the given view.
     */
    private class SubtitleViewListener(
        private val view: SubtitleView
    ) : TextOutput {
        override fun onCues(cues: List<Cue>) {
            view.onCues(cues)
        }
    }

    /**
     * The livestream flag selects whether onSeekProcessed reports positionFrom or timestampFrom.
     */
    data class PendingSeekInfo(
        val isSeekInLivestream: Boolean,
        val positionFrom: Long? = null,
        val positionTo: Long? = null,
        val timestampFrom: Date? = null,
        val timestampTo: Date? = null
    )

    companion object {
        /**
         * Its volume is the last fallback of the volume getter.
         */
        private val DEFAULT_PENDING_STATE = PendingPlayerState(false, 1f)
    }
    // MARK: - Subtitles
    private fun attachSubtitleView(newSubtitleView: SubtitleView, player: SimpleExoPlayer?) {
        // The listener is kept in subtitleListener so that clearSubtitles can later detach it from
        // the player.
        val listener = SubtitleViewListener(newSubtitleView)
        player?.addTextOutput(listener)
        subtitleListener = listener
    }

    private fun clearSubtitles() {
        // Blanks the cues on screen, since removing the output alone leaves the last cues visible.
        subtitleView?.setCues(null)
        subtitleListener?.run {
            // Detaches from whichever player exoPlayer holds at the time of the call.
            exoPlayer?.removeTextOutput(this)
            subtitleListener = null
        }
    }
}
