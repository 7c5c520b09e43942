package de.renmezo.oasisplayer.player

import android.content.Context
import android.media.AudioManager
import android.view.Surface
import ads.plugin.DefaultPlayerListener
import playerkit.PendingPlayerState
import playerkit.PlayerAnalytics
import ads.plugin.RetryErrorPolicy
import ads.plugin.VolumeReceiver
import app.log.Logger2
import logging.toOasisError
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.ui.SubtitleView
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.oasiscore.PlaybackSource
import e9.k_2
import j8.o_2
import java.io.IOException
import java.util.Date
import s8.h_2

internal class ExoOasisPlayer(
    private val context: Context,
    private val playerName: String
) : PlayerControls {

    private val playerListener: ExoPlayerStateListener = ExoPlayerStateListener()
    private val eventListener: PlayerEventListener = PlayerEventListener()
    private var analytics: PlayerAnalytics? = null
    private val mediaSourceFactory: OasisMediaSourceFactory = OasisMediaSourceFactory(playerListener, context)
    private var exoPlayer: d0_2? = null
    private var source: JSSource? = null
    private val stateNotifier: PlayerListenerBroadcaster = PlayerListenerBroadcaster(playerName)
    private var surface: Surface? = null
    private var subtitleView: SubtitleView? = null
    private var subtitleListener: h_2? = null
    private var savedVolume: Float? = null
    private var suspended: Boolean = false
    private var lastErrorTime: Date? = null

    /**
     * Registered at construction and unregistered only in release(). While suspended, a system
     * volume change is only remembered in savedVolume; otherwise it unmutes and is applied as a
     * user change.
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
    val bufferedPosition: Long
        get() = exoPlayer?.V() ?: 0L
    val currentPosition: Long
        get() = exoPlayer?.l() ?: 0
    /**
     * Null with no player, no current window, or an unset window start. Otherwise it is the window
     * start plus the position; e.g. start 1,000,000 ms and position 5,000 ms give Date(1,005,000).
     */
    val currentWindowStartTime: Date?
        get() = exoPlayer?.let { player ->
            currentWindow?.run {
                // Long.MIN_VALUE + 1 marks an unset time
                if (d == Long.MIN_VALUE + 1) null else Date(d + player.l())
            }
        }

    /**
     * Null with no player or window; the return null in the catch exits the whole getter, not just
     * the try expression.
     */
    val liveOffset: Long?
        get() = exoPlayer?.let {
            val window = it.f()
            if (window < 0) null else try {
                it.k().m(window, e0_2.c_2())
            } catch (e: Exception) {
                return null
            }.c() - it.l()
        }

    /**
     * Null with no player, when the current window's g flag is true, or when the value is the
     * unset marker Long.MIN_VALUE + 1.
     */
    val duration: Long?
        get() = exoPlayer?.let {
            if (currentWindow?.g == true) null else it.W().let { value -> if (value == Long.MIN_VALUE + 1) null else value }
        }

    private var playWhenReady: Boolean = false
    val isPlayWhenReady get() = playWhenReady

    /**
     * E.g. d = 10,000 and a() = 60,000 give [10000.0, 70000.0]. Null with no window or when the
     * lookup throws.
     */
    val seekableRange: DoubleArray?
        get() = exoPlayer?.let { exo ->
            val window = exo.f()
            if (window < 0) null else try {
                exo.k().m(window, e0_2.c_2())
            } catch (e: Exception) {
                return null
            }.run {
                val startTime = d
                doubleArrayOf(startTime.toDouble(), (startTime + a()).toDouble())
            }
        }

    val isSuspended get() = suspended

    /**
     * Before the content loads this reports the system stream volume ratio; afterwards it prefers
     * the volume saved while muted or suspended, then the player's value, then the default of 1f.
     */
    val volume: Float
        get() = if (!contentLoaded) volumeController.getVolumeRatio(context) else savedVolume ?: exoPlayer?.X() ?: DEFAULT_PENDING_STATE.volume!!

    val isMuted: Boolean get() = muted

    val hasPendingSeek: Boolean get() = pendingSeek != null

    private var pendingSeek: PendingSeekInfo? = null

    private var muted = false

    /**
     * Stops playback and clears the video surface.
     */
    override fun clearSurface() {
        Logger2.debug("clearSurface")
        exoPlayer?.k0(false)
        // The surface must stay null until a new one is set: setPlayWhenReady only forwards the
        // flag to the player while a surface is present.
        surface = null
        exoPlayer?.T()
    }

    private val currentWindow: e0_2.c_2?
        get() = exoPlayer?.let {
            val window = it.f()
            if (window < 0) null else try { it.k().m(window, e0_2.c_2()) } catch (e: Exception) { null }
        }

    /**
     * Releases player.
     */
    fun releasePlayer() {
        // The subtitle listener is removed before subtitleView is dropped, because clearSubtitles
        // reads subtitleView to clear the cues. A second call finds exoPlayer null and only clears
        // fields.
        Logger2.debug("$playerName releasePlayer: $exoPlayer")
        clearSubtitles()
        subtitleView = null
        clearSurface()
        exoPlayer?.let {
            it.d0(playerListener)
            it.c0(eventListener)
            it.e0(playerListener)
            analytics?.let { analyticsListener ->
                it.d0(analyticsListener)
                it.c0(analyticsListener)
                it.e0(analyticsListener)
            }
            it.b0()
        }
        exoPlayer = null
    }
    fun isBuffering(): Boolean {
        // State 2 is buffering, as in the state listener.
        return exoPlayer?.h() == 2
    }

    fun setMuted(shouldMute: Boolean, origin: String?) {
        muted = shouldMute || suspended // always mute if suspended
        Logger2.debug("$playerName mute: $shouldMute")
        // Before the content loads, the mute is also kept in pendingState so
        // applyPendingPlayerState reapplies it on the first ready state.
        if (!contentLoaded) {
            pendingState = pendingState.copy(muted = muted, origin = origin)
        }
        if (muted) {
            // The volume is read before muting so unmute can restore it; once loaded, volume
            // returns savedVolume first, so muting twice keeps the original level.
            savedVolume = volume
            exoPlayer?.apply { o0(0f) }
        } else {
            // Unmute restores only a saved volume; with none saved the player level is left as it
            // is.
            savedVolume?.run {
                savedVolume = null
                exoPlayer?.apply { o0(this@run) }
            }
        }

        Logger2.debug("volume: shouldMute=$shouldMute isMuted=$muted volume=$volume")
        notifyVolumeChanged(volume, muted, origin)
    }

    /**
     * Release player.
     */
    fun release() {
        // The receiver is unregistered first so no volume callback reaches a released player.
        // RELEASED is sent before the listeners are cleared so they still receive it.
        volumeController.unregister(context)
        Logger2.debug("$playerName release: ")
        releasePlayer()
        stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.RELEASED)
        clearStateListeners()
    }

    fun addStateListener(playerStateListener: PlayerControls.PlayerListener) {
        stateNotifier.addListener(playerStateListener)
    }

    fun seekTo(positionMs: Long) {
        // The listener's m() reads this to report the from and to positions, then clears it.
        pendingSeek = PendingSeekInfo(false, currentPosition)
        seekPlayerTo(positionMs)
    }

    private fun seekPlayerTo(positionMs: Long) {
        // Seeks before the first ready state are dropped, not queued.
        if (!contentLoaded) { // no seek on non loaded content
            return
        }
        exoPlayer?.let {
            val fromPosition = it.l()
            val duration = it.W()
            // check if the current position exceeds video duration
            if (fromPosition > duration) {
                Logger2.warn("Cannot seekTo $fromPosition. Value is larger than video duration = ${if (duration == Long.MIN_VALUE + 1) "UNDEFINED" else "$duration"}")
                return
            }
            Logger2.debug("$playerName seekTo: from=$fromPosition to=$positionMs duration=$duration")
            it.o(positionMs)
        }
    }

    /**
     * Seek to a specific time in the current window (if possible)
     * @param timestamp Timestamp in UTC
     */
    fun seekToTimestamp(timestamp: Date) {
        exoPlayer?.let { exo ->
            // do nothing if there is no windows selected or the stream does not have timestamps
            val window = exo.f()
            if (window < 0) return
            val timeline = try {
                exo.k().m(window, e0_2.c_2())
            } catch (e: Exception) {
                return
            }

            // Without a window start time, wall-clock times cannot be mapped, so nothing happens.
            if (timeline.d == Long.MIN_VALUE + 1) return

            val playerPosition = exo.l()
            val windowStartTimeString = Date(timeline.d).toString()
            val windowPositionInFirstPeriodString = Date(timeline.d()).toString()
            val windowDuration = timeline.c()
            Logger2.debug("SeekToTimestamp: ---")
            Logger2.debug("SeekToTimestamp: windowStartTime = $windowStartTimeString")
            Logger2.debug("SeekToTimestamp: windowPositionInFirstPeriod = $windowPositionInFirstPeriodString")
            Logger2.debug("SeekToTimestamp: playerPosition = $playerPosition")
            Logger2.debug("SeekToTimestamp: windowDuration = $windowDuration")
            Logger2.debug("SeekToTimestamp: seek position = ${timestamp.time - timeline.d}")
            // The timestamp becomes a position relative to the window start; e.g. window start
            // 1,000,000 ms and timestamp 1,030,000 ms give 30,000 ms. A timestamp before the
            // window start yields a negative position.
            val seekPos = timestamp.time - timeline.d

            // timestampFrom is captured before seeking so the listener can report both wall-clock
            // times.
            pendingSeek = PendingSeekInfo(true, timestampFrom = currentWindowStartTime)
            seekPlayerTo(seekPos)
        }
    }

    fun seekToLive() {
        exoPlayer?.let { exo ->
            val playerPosition = exo.l()
            val seekPos = liveOffset ?: 0
            Logger2.debug("seekToLive: ---")
            Logger2.debug("SeekToTimestamp: playerPosition = $playerPosition")
            Logger2.debug("SeekToTimestamp: seek position = $seekPos")
            // Marked as a livestream seek so the listener reports timestamps rather than
            // positions.
            pendingSeek = PendingSeekInfo(true, timestampFrom = currentWindowStartTime)
            exo.p()
        }
    }

    /**
     * Matching is by language only; returns null and leaves the selection unchanged when no text
     * track has that language.
     */
    fun selectSubtitle(subtitle: Subtitle): Subtitle? = findSubtitleTrack(subtitle)?.apply {
        mediaSourceFactory.trackSelector.L(
            mediaSourceFactory.trackSelector.m()
                .j(this.language).a()
        )
    }

    /**
     * Sets content source.
     * @param startPositionMs Initial position in ms
     */
    fun setContent(jsSource: JSSource, startPositionMs: Long?) {
        Logger2.debug("setContent: $playerName | $jsSource")
        pendingSeek = null
        // media source must be created before possible player reset
        val mediaSource: com.google.android.exoplayer2.source.f_2 = mediaSourceFactory.createMediaSource(jsSource)
        // The player is rebuilt when none exists, nothing is loaded, or the mimetype or DRM
        // differs from the current source; otherwise it is reused.
        if (needsPlayerReset(jsSource)) {
            initPlayer()
        }
        // Until the first ready state, seeks are dropped and volume and mute also go to
        // pendingState.
        contentLoaded = false
        source = jsSource
        startPositionMs?.let { exoPlayer?.o(it) }
        stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.PREPARING)

        // resetPosition -> if startPositionMs is null -> exo sets start position
        exoPlayer?.a0(mediaSource, startPositionMs == null, false)
        stateNotifier.notifySourceChanged(jsSource)
    }

    /**
     * Lowers the volume temporarily or restores it to its default value
     * @param shouldDuck [Boolean]
     */
    fun duck(shouldDuck: Boolean) {
        exoPlayer?.o0(if (shouldDuck) 0.5f else 1f)
    }

    fun setMutedState(mutedState: Boolean) {
        muted = mutedState
    }

    /**
     * Sets subtitle view
     */
    override fun setSubtitleView(newSubtitleView: SubtitleView?) {
        // Setting the same view does nothing; otherwise the old listener is removed before the new
        // one is attached, so only one stays registered.
        if (subtitleView == newSubtitleView) return

        clearSubtitles()

        // With no player yet, the listener is only stored; initPlayer attaches it to the new
        // player.
        if (newSubtitleView != null) attachSubtitleView(newSubtitleView, exoPlayer)
        subtitleView = newSubtitleView
    }

    fun setPlayWhenReady(play: Boolean) {
        Logger2.debug("$playerName setPlayWhenReady: $play ${if (surface != null) " (surface ready)" else " (surface cleared)"}")
        // Without a surface the flag is only stored; setSurface applies it once a surface arrives.
        if (surface != null) {
            exoPlayer?.k0(play)
        }
        seekToLiveIfBehind()
        playWhenReady = play
    }

    /**
     * Sets player Surface
     */
    override fun setSurface(surface: Surface) {
        Logger2.debug("$playerName setSurface: $surface")
        // Setting the same surface again is ignored.
        if (surface == this.surface) return
        this.surface?.apply { Logger2.info("Applying a surface change in ExoPlayer!") }

        this.surface = surface
        exoPlayer?.m0(surface)
        exoPlayer?.k0(isPlayWhenReady)
    }

    /**
     * Mutes or unmutes the player on behalf of the API; while muted, volume changes are only saved.
     */
    fun setMutedByApi(muted: Boolean) {
        // This acts only when the state changes.
        if (muted != suspended) {
            setMuted(muted, PlaybackSource.API.value)
            suspended = muted
        }
    }

    override fun getSurface(): Surface? = surface

    fun setVolume(volume: Float, origin: String?) {
        // The volume is always recorded in pendingState, even after loading.
        pendingState = pendingState.copy(volume = volume, origin = origin)
        // While suspended, the volume is saved but not applied, so it takes effect on a later
        // unmute.
        if (isSuspended) {
            savedVolume = volume
            // notify with the saved value so that listeners still see the change
            notifyVolumeChanged(volume, muted, origin)
        } else {
            // Applying a volume clears the muted flag.
            exoPlayer?.o0(volume)
            muted = false
            notifyVolumeChanged(volume, false, origin)
        }
    }

    /**
     * Stops content
     */
    fun stop() {
        Logger2.debug("$playerName stop: ")
        // With source null, the state listener ignores later callbacks, and the next setContent
        // rebuilds the player.
        source = null
        contentLoaded = false
        pendingSeek = null
        exoPlayer?.k0(false)
        exoPlayer?.r()
        exoPlayer?.o(0L)
    }

    fun removeStateListener(playerStateListener: PlayerControls.PlayerListener) {
        stateNotifier.removeListener(playerStateListener)
    }

    fun clearStateListeners() {
        stateNotifier.clearListeners()
    }

    fun deselectSubtitle() {
        mediaSourceFactory.trackSelector.L(
            mediaSourceFactory.trackSelector.m()
                .j(null).a()
        )
    }

    private fun findSubtitleTrack(subtitle: Subtitle?): Subtitle? {
        val mappedTrackInfo = mediaSourceFactory.trackSelector.g()
        val size = mappedTrackInfo?.c() ?: 0
        val rendererTrackGroups =
            (0 until size).mapNotNull { mappedTrackInfo?.e(it) }
        val subtitles = rendererTrackGroups.flatMap { extractSubtitles(it) }
        return subtitles.find { it.language == subtitle?.language }
    }

    private fun extractSubtitles(trackGroups: o_2): List<Subtitle> =
            (0 until trackGroups.c).map { trackGroups.a(it) }
                    .mapNotNull {
                        var subtitleTrack: Subtitle? = null
                        // Only the first format of each group is inspected; empty groups and
                        // formats without a language are skipped.
                        if (it.c > 0) {
                            with(it.a(0)) {
                                // 3 is the text track type
                                if (k_2.h(r) == 3) {
                                    subtitleTrack = J?.let { lang -> Subtitle(e, lang) }
                                }
                            }
                        }
                        subtitleTrack
                    }

    /**
     * Creates new ExoPlayer instance.
     */
    private fun initPlayer() {
        // playWhenReady from the old player carries over to the new one; a first init, with no old
        // player, starts with false.
        val playWhenReady = exoPlayer?.c()
        val startPosition = exoPlayer?.l()
        exoPlayer?.T()
        exoPlayer?.b0()

        Logger2.debug("initPlayer: playWhenReady=$playWhenReady startPosition=$startPosition")

        // The shared trackSelector is passed in, so subtitle selection and findSubtitleTrack read
        // the same selector across rebuilds.
        exoPlayer = d0_2.b_2(context)
                .c(mediaSourceFactory.trackSelector)
                .b(n7.b_2())
                .a()

        // A new analytics object per player; releasePlayer detaches it together with the other
        // listeners.
        analytics = PlayerAnalytics(playerName, mediaSourceFactory.trackSelector)
        exoPlayer?.apply {
            P(playerListener)
            O(eventListener)
            Q(playerListener)
            val volume = volumeController.getVolumeRatio(context)
            // A mute requested before loading takes precedence over the current muted flag in this
            // first notification.
            notifyVolumeChanged(volume, pendingState.muted ?: muted, null)
            analytics?.let {
                P(it)
                O(it)
                Q(it)
            }
            k0(playWhenReady == true)
            // audio attributes for media playback
            i0(
                p7.c_2.b_2()
                    .b(3)
                    .c(1)
                    .a()
            )
            // reattach the surface and subtitles to the new player
            surface?.run { m0(this) }
            subtitleView?.run {
                clearSubtitles()
                attachSubtitleView(this, this@apply)
            }
        }
    }

    // MARK: - Internal

    private fun needsPlayerReset(content: JSSource): Boolean =
        exoPlayer?.let {
            // Reset when there is no player or no loaded source; no reset only when mimetype and
            // drm both match.
            source?.let { current ->
                current.mimetype != content.mimetype
                        || current.drm != content.drm
            } ?: true
        } ?: true

    /**
     * Volume is applied before mute, so a pending mute saves the pending volume as the one to
     * restore on unmute. Pending state is reset afterwards so it applies only once per load.
     */
    private fun applyPendingPlayerState() {
        Logger2.debug("applyPendingPlayerState = $pendingState")
        pendingState.volume?.let { setVolume(it, pendingState.origin) }
        pendingState.muted?.let { setMuted(it, pendingState.origin) }
        pendingState = PendingPlayerState()
    }

    private fun notifyVolumeChanged(volume: Float, muted: Boolean, origin: String?) =
            stateNotifier.notifyVolume(volume, muted, origin)

    /**
     * Seeks to live if the current window start lies before the seekable range
     */
    private fun seekToLiveIfBehind() {
        val windowStartTime = currentWindowStartTime?.time?.toDouble()
        val seekableMin = seekableRange?.getOrNull(0)
        if (windowStartTime != null && seekableMin != null && windowStartTime < seekableMin) {
            seekToLive()
        }
    }

    inner class ExoPlayerStateListener : DefaultPlayerListener() {
        private var hasPlayed = false
        private var previousState: Int = 1 // idle

        override fun I(playWhenReady: Boolean, playbackState: Int) {
            super.I(playWhenReady, playbackState)
            // Callbacks are ignored while source is null, that is before setContent and after
            // stop.
            val nothingPlaying = source == null
            if (!nothingPlaying) {
                Logger2.debug("$playerName onPlayerStateChanged: playWhenReady: $playWhenReady playbackState: before=$previousState, after=$playbackState, position=$currentPosition, duration= $duration")
                val state: Int = previousState
                previousState = playbackState

                // Leaving buffering resets lastErrorTime, so the 30 s retry window counts from the
                // first error of each buffering phase.
                if (state == 2 && playbackState != 2) {
                    // reset the time of the last load error once buffering has ended
                    lastErrorTime = null
                }

                when (playbackState) {
                    2 -> { // buffering
                        // BUFFERING is sent only on entering the state, not on repeated buffering
                        // callbacks.
                        if (state != 2) {
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.BUFFERING)
                        }
                        // Force seek to end if the playerposition's offset to the end is very small
                        duration?.let { duration ->
                            if (duration > 0 && currentPosition >= 0) {
                                // E.g. duration 60,000 and position 59,700 leave 300 ms, under
                                // 500, so the player seeks to 60,000.
                                val jitterThreshold = duration - currentPosition
                                if (jitterThreshold < 500) {
                                    Logger2.error("onPlayerStateChanged: force seekTo end")
                                    exoPlayer?.o(duration)
                                }
                            }
                        }
                    }
                    3 -> { // ready
                        // PREPARED and the pending state are applied once per load; contentLoaded
                        // is reset by setContent, stop, idle, ended and the re-prepare after a
                        // live-window error.
                        if (!contentLoaded) {
                            // first STATE_READY for this source: the content is prepared
                            contentLoaded = true
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.PREPARED)

                            applyPendingPlayerState()
                        }

                        // buffering has finished
                        if (state == 2) {
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.READY)
                        }

                        // ready without playWhenReady after playback has started means paused
                        if (playWhenReady) {
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.PLAY)
                            // hasPlayed stays true for the listener's lifetime, so later ready
                            // states without playWhenReady report PAUSE.
                            hasPlayed = true
                        } else if (hasPlayed) {
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.PAUSE)
                        }
                    }
                    1 -> { // idle
                        contentLoaded = false
                    }
                    4 -> { // ended
                        // ENDED is not repeated and is not sent when coming straight from idle.
                        if (state != 4 && state != 1) {
                            stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.ENDED)
                        }
                        contentLoaded = false
                    }
                }
            }
        }

        override fun Y(trackGroups: o_2, trackSelections: b9.h_2) {
            super.Y(trackGroups, trackSelections)
            val subtitles = extractSubtitles(trackGroups)
            if (subtitles.isNotEmpty()) {
                stateNotifier.notifySubtitlesAvailable(subtitles)
            }
        }

        override fun k(error: ExoPlaybackException) {
            super.k(error)
            stateNotifier.notifyError(error.toOasisError())
            // In case of LiveWindowException re-setup the content again
            if (error.cause is BehindLiveWindowException) {
                Logger2.warn("BehindLiveWindowException -> re-preparing media source")
                source?.let { newSource ->
                    val mediaSource = mediaSourceFactory.createMediaSource(newSource)
                    contentLoaded = false
                    stateNotifier.notifyStateChanged(PlayerControls.PlayerState2.PREPARING)
                    exoPlayer?.Z(mediaSource)
                }
            } else {
                exoPlayer?.r()
            }
        }

        override fun N(
            windowIndex: Int,
            mediaPeriodId: com.google.android.exoplayer2.source.f_2.a_2?,
            loadEventInfo: com.google.android.exoplayer2.source.g_2.b_2,
            mediaLoadData: com.google.android.exoplayer2.source.g_2.c_2,
            error: IOException?,
            wasCanceled: Boolean
        ) {
            super.N(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)

            if (error == null) {
                // this should not happen
                val message = "Unknown ExoPlayer load error"
                val oasisError = OasisError(ErrorType2.INTERNAL, message = message)
                stateNotifier.notifyError(oasisError)
                exoPlayer?.r()
                return
            }

            if (RetryErrorPolicy.isRetryable(error)) {
                val oasisError = OasisError(ErrorType2.PLAYBACK, cause = error)
                stateNotifier.notifyError(oasisError)
                exoPlayer?.r()
                return
            }

            // here we try to detect if the retry duration has been reached (30 seconds)
            val networkRetryMaxDurationMillis = 30_000L

            // In ready or ended state the load error is ignored. In buffering, the first error
            // only starts the timer and later errors within 30,000 ms are ignored; e.g. errors at
            // 0 s and 31 s give a network-problem error on the second one. In any other state the
            // error is reported at once.
            when (previousState) {
                3, 4 -> return // ready or ended
                2 -> { // buffering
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

            val oasisError = OasisError(ErrorType2.PLAYBACK_NETWORK_CONNECTION_PROBLEM, cause = error.cause)
            stateNotifier.notifyError(oasisError)
            exoPlayer?.r()
        }

        override fun m() {
            super.m()

            // Livestream seeks report wall-clock times and need a window start; without one
            // nothing is reported, but pendingSeek is still cleared. Other seeks report positions,
            // with 0 when the start position is unknown.
            pendingSeek?.let { info ->
                if (info.isSeekInLivestream && info.timestampFrom != null) {
                    currentWindowStartTime?.let { startTime ->
                        stateNotifier.notifyTimestampSeeked(info.timestampFrom, startTime)
                    }
                } else {
                    stateNotifier.notifySeeked(info.positionFrom ?: 0, currentPosition)
                }
            }
            pendingSeek = null
        }

        override fun o(metadata: c8.a_2) {
            super.o(metadata)
            Logger2.debug("onMetadata $metadata")
            // Only d8.a_2 entries are handled; the payload is parsed as UTF-8 JSON into a Map. A
            // parse failure is logged and the remaining entries are still processed.
            val entries = (0 until metadata.d()).map { metadata.c(it) }
            entries.forEach { entry ->
                when (entry) {
                    is d8.a_2 -> try {
                        // EMSG event received
                        val data = com.google.gson.g_2().b().l(entry.n.toString(Charsets.UTF_8), Map::class.java)
                        stateNotifier.notifyMetadataEvent(
                            "EMSG",
                            data as? Map<*, *> ?: throw Exception("Cannot parse data")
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

    inner class PlayerEventListener : o7.c_2 {

        override fun c0(eventTime: o7.c_2.a_2, trackType: Int, format: n7.f_2) {
            super.c0(eventTime, trackType, format)
            // 2 is the video track type
            if (trackType == 2) {
                stateNotifier.notifyVideoFormatChanged(format)
            }
        }

        override fun j(eventTime: o7.c_2.a_2, width: Int, height: Int, unappliedRotationDegrees: Int,
                       pixelWidthHeightRatio: Float) {
            super.j(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            // The width is scaled by the pixel ratio, e.g. 1280 with ratio 1.5 gives 1920; toInt
            // truncates any fraction.
            stateNotifier.notifyVideoSizeChanged((width * pixelWidthHeightRatio).toInt(), height)
        }
    }

    private class SubtitleViewListener(
        private val view: SubtitleView
    ) : h_2 {
        override fun t(cues: List<s8.b_2>) {
            view.t(cues)
        }
    }

    data class PendingSeekInfo(
        val isSeekInLivestream: Boolean,
        val positionFrom: Long? = null,
        val positionTo: Long? = null,
        val timestampFrom: Date? = null,
        val timestampTo: Date? = null
    )

    companion object {
        /**
         * Fallback for volume when nothing else is known: not muted, full volume.
         */
        private val DEFAULT_PENDING_STATE = PendingPlayerState(false, 1f)
        /**
         * Holds the volume and mute requested before content loads; applied and reset on the first
         * ready state.
         */
        private var pendingState = PendingPlayerState()
    }
    // MARK: - Subtitles
    private fun attachSubtitleView(newSubtitleView: SubtitleView, player: d0_2?) {
        // The listener is kept even when player is null so initPlayer and clearSubtitles can find
        // it.
        val listener = SubtitleViewListener(newSubtitleView)
        player?.R(listener)
        subtitleListener = listener
    }

    private fun clearSubtitles() {
        // The cues are cleared first so no old text stays visible after detaching.
        subtitleView?.setCues(null)
        subtitleListener?.run {
            exoPlayer?.g0(this)
            subtitleListener = null
        }
    }
}
