/*
 * Adapts the player API onto a replaceable HornetClient. UI commands and lifecycle calls are
 * forwarded to the client. A private listener turns the client's content and ad events into UI
 * modes on the VideoModeHandler, ad state and Conviva ad calls, then fans each event out to the
 * registered PlayerEventListeners. reset swaps in a fresh client built by createHornetClient, and
 * the getters go through hornetClient or videoPlayer on each call, so they always reach the newest
 * instance. Activity pause snapshots bundle, position and play state: on TV the player is torn
 * down and rebuilt from that snapshot on resume, and elsewhere it is only paused and resumed.
 */
package de.renmezo.oasisplayer.player_api

import android.content.Context
import android.view.Surface

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.hornet.HornetClient
import de.renmezo.oasisplayer.hornet.HornetClientListener
import de.renmezo.oasisplayer.orca.OrcaNativeClient
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player.PlayerInterface
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker
import de.renmezo.oasisplayer.tracking.om.OpenMeasurementTracker
import de.renmezo.oasisplayer.utils.Utils
import de.renmezo.oasisplayer.widget.video.PlayerView
import de.renmezo.oasisplayer.widget.video.SurfaceCallback
import de.renmezo.oasisplayer.widget.video.VideoModeHandler
import de.renmezo.oasisplayer.widget.video.VideoModeHandler.UiMode

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet

import timber.log.Timber

class HornetPlayerApiStrategy(
        private val context: Context,
        private val jsBridge: JsBridge,
        private val openMeasurementTracker: OpenMeasurementTracker?,
        private val convivaTracker: ConvivaTracker?): PlayerApiStrategyInterface {

    /**
     * Built before videoModeHandler, which needs it. Its callbacks look up videoPlayer only when a
     * surface event fires, so surfaces go to whichever client is current at that moment.
     */
    private val surfaceCallback = createContentSurfaceCallback()

    private val videoModeHandler = VideoModeHandler(surfaceCallback, false)
    private val fullscreenCoordinator = FullscreenCoordinator()

    private var isPlayingAds = false

    private val hornetClientListener = createHornetClientListener()

    /**
     * Declared after fullscreenCoordinator and hornetClientListener because createHornetClient
     * uses both during initialization. If it were declared earlier, those properties would still
     * be unset when this runs.
     */
    private var hornetClient: HornetClient = createHornetClient()

    private val playerEventListeners = CopyOnWriteArraySet<PlayerEventListener>()

    private var playerStateBeforeActivityPause: PlayerState? = null
    private var playerViewRef: WeakReference<PlayerView>? = null

    /**
     * Provides the current state of the player.
     */
    private val currentPlayerInfo = object : PlayerInfoProvider {
        override val isDrm: Boolean
            get() = currentVideoBundle?.videoSource?.drmContainer != null
        override val playWhenReady: Boolean
            get() = getPlayWhenReady()
        override val duration: Long?
            get() = hornetClient.contentDurationMs
        override val currentPosition: Long
            get() = hornetClient.contentCurrentPositionMs ?: 0L
        override val bufferedPosition: Long
            get() = hornetClient.contentBufferedPositionMs ?: 0L
        override val isMuted: Boolean
            get() = hornetClient.isMuted
        override val volume: Float
            get() = hornetClient.volume
        override val currentTimestamp: Date?
            get() = hornetClient.contentCurrentTimestamp
        override val distanceToLive: Long?
            get() = hornetClient.contentDistanceToLive
        override val bufferPercentage: Int
            get() = 0
    }

    private var currentVideoBundle: VideoBundle? = null

    private val videoPlayer: PlayerInterface
        get() = hornetClient.videoPlayer

    /**
     * The handler is detached first so it never stays bound to an earlier view. Passing null
     * leaves it detached and clears the stored reference. The view is held only weakly.
     */
    override fun setPlayerView(playerView: PlayerView?) {
        videoModeHandler.detach()
        hornetClient.setPlayerView(playerView)
        if (playerView != null) {
            videoModeHandler.attach(playerView)
            openMeasurementTracker?.setAdView(playerView)
        }
        // The weak reference does not keep the view alive. getPlayerView returns null once the
        // view is collected.
        this.playerViewRef = if (playerView != null) WeakReference(playerView) else null
    }

    override fun addPlayerEventListener(listener: PlayerEventListener) {
        Utils.checkMainThread()
        this.playerEventListeners.add(listener)
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        Utils.checkMainThread()
        this.playerEventListeners.remove(listener)
    }

    override fun removeAllPlayerEventListeners() {
        Utils.checkMainThread()
        this.playerEventListeners.clear()
    }

    /**
     * The listener is removed before destroy so the old client no longer calls back into this
     * strategy. videoPlayer still resolves to the old client's player at the release call, because
     * hornetClient is replaced only in the final step.
     */
    override fun reset() {
        hornetClient.removeListener(hornetClientListener)
        hornetClient.destroy()
        currentVideoBundle = null
        isPlayingAds = false
        Timber.d("Releasing player...")
        videoPlayer.release()
        hornetClient = createHornetClient()
    }

    override fun getCurrentRuntimeInfo(): RuntimeInfo = hornetClient.currentRuntimeInfo

    fun getPlayerView(): PlayerView? = playerViewRef?.get()

    fun getPlayWhenReady(): Boolean = hornetClient.playWhenReady

    override fun getCurrentPlayerInfo() : PlayerInfoProvider {
        return this.currentPlayerInfo
    }

    override fun forwardContentError(error: OasisError) {
        // Sends external errors down the same path as client errors: a Conviva report plus
        // ContentEvent.Error to every listener.
        this.hornetClientListener.onError(error)
    }

    override fun setDucked(shouldDuck: Boolean) {
        // A muted player's volume is left untouched.
        if (!this.videoPlayer.isMuted) {
            this.videoPlayer.setDucked(shouldDuck)
        }
    }

    override fun setConvivaTrackerPlayer(convivaTracker: ConvivaTracker) {
        videoPlayer.setConvivaTrackerPlayer(convivaTracker)
    }

    override fun loadVideoBundle(videoBundle: VideoBundle) {
        // Re-attaches the handler in case reset or destroy detached it. SHUTTER stays on until
        // onContentReady switches to CONTENT.
        getPlayerView()?.let(videoModeHandler::attach)
        currentVideoBundle = videoBundle
        videoModeHandler.setUiMode(UiMode.SHUTTER)
        hornetClient.loadVideoBundle(videoBundle)
    }

    override fun play() {
        hornetClient.play()
    }

    override fun pause() {
        hornetClient.pause()
    }

    override fun stop() {
        hornetClient.stop()
    }

    override fun seekTo(position: Long) {
        hornetClient.seekTo(position)
    }

    override fun seekTo(timestamp: Date) {
        hornetClient.seekTo(timestamp)
    }

    override fun seekToLive() {
        hornetClient.seekToLive()
    }

    /**
     * Unlike reset, this keeps the destroyed client in place and builds no replacement.
     */
    override fun destroy() {
        hornetClient.destroy()
        currentVideoBundle = null
        videoModeHandler.detach()
        videoPlayer.release()
    }

    override fun mute(shouldMute: Boolean) {
        if (shouldMute) {
            hornetClient.mute()
        } else {
            hornetClient.unmute()
        }
    }

    override fun enableMuteResetByVolumeChange(enable: Boolean) {
        videoPlayer.setResetMuteOnVolumeChange(enable)
    }

    override fun onActivityPause() {
        Timber.d("Activity pause")
        // A null duration marks a live stream, and for live streams no position is stored.
        // Example: VOD paused while playing at 42,000 ms gives PlayerState(bundle, 42000, true,
        // false).
        val isLiveStream = videoPlayer.duration == null
        val position =
                if (!isLiveStream) {
                    Timber.d("Storing player position before releasing it...")
                    hornetClient.contentCurrentPositionMs
                } else null
        playerStateBeforeActivityPause = PlayerState(
                currentVideoBundle,
                position,
                videoPlayer.playWhenReady,
                isLiveStream
        )
        Timber.d("Player state before activity pause: $playerStateBeforeActivityPause")
        // On TV the player is released entirely. The snapshot keeps its own reference to the
        // bundle, so reset clearing currentVideoBundle does not lose it.
        if (shouldReleasePlayerOnActivityPause()) {
            videoModeHandler.setUiMode(UiMode.SHUTTER)
            reset()
        } else {
            hornetClient.pause()
        }
    }

    override fun onActivityResume() {
        Timber.d("Activity resume")
        // The snapshot is cleared as it is taken, so a second resume without an intervening pause
        // does nothing.
        playerStateBeforeActivityPause?.let { playerState ->
            playerStateBeforeActivityPause = null

            if (shouldReleasePlayerOnActivityPause()) {
                val playerView = getPlayerView()
                if (playerView != null) {
                    videoModeHandler.attach(playerView)
                }

                playerState.videoBundle?.apply {
                    Timber.d("Reloading video bundle on activity resume: $this...")
                    playerState.position?.also {
                        // This mutates the stored bundle so that loading starts at the saved
                        // position. An explicit seek to the same position follows after the load.
                        this.initialPositionMs = it
                    }
                    loadVideoBundle(this)
                }
                Timber.d("Player state before activity resume: $playerState")
                playerState.position?.let {
                    Timber.d("Resuming position after activity resume...")
                    hornetClient.seekTo(it)
                }

            } else if (playerState.isLiveEdge) {
                hornetClient.seekToLive()
            }
            // Applies to both branches. Playback restarts only if playWhenReady was true at pause.
            if (playerState.isPlaying) {
                hornetClient.play()
            }
        }
    }

    override fun onFullscreenToggled(isFullscreen: Boolean) {
        // The client is updated first, then the shared coordinator notifies its listeners.
        hornetClient.setFullscreen(isFullscreen)
        fullscreenCoordinator.isFullscreen = isFullscreen
    }

    override fun onClickThrough(url: String) {
        this.hornetClient.notifyAdClick(url)
    }

    override fun onSkipAd() {
        // Outside an ad roll, a skip is ignored.
        if (!isPlayingAds) return

        // Skips the ad by seeking to its end
        hornetClient.adDurationMs?.let {
            // Seeks the underlying player directly to the ad's duration. If the duration is
            // unknown, nothing happens.
            videoPlayer.seekTo(it)
        }
    }

    override fun onPlayClicked() {
        hornetClient.play()
    }

    override fun onPauseClicked() {
        hornetClient.pause()
    }

    override fun onPlayPauseClicked() {
        hornetClient.togglePlayPause()
    }

    override fun onStopClicked() {
        hornetClient.stop()
    }

    override fun onMuteUnmuteClicked() {
        hornetClient.toggleMute()
    }

    override fun onJumpClicked(jumpOffset: Long) {
        // The jump is relative, and a negative offset jumps back. Example: at 30,000 ms with
        // offset 10,000, this seeks to 40,000 ms. Nothing happens while the position is unknown.
        hornetClient.contentCurrentPositionMs?.let {
            hornetClient.seekTo(it + jumpOffset)
        }
    }

    override fun onBackToStartClicked() {
        hornetClient.backToStart()
    }

    override fun onControlsVisibilityChanged(isVisible: Boolean) {
        // This event comes from the UI rather than the client, so it is emitted here directly.
        playerEventListeners.forEach {
            it.onContentEvent(ContentEvent.UiVisibilityChanged(isVisible))
        }
    }

    override fun onSeekStarted() {
    }

    override fun onSeekProgress(position: Long) {
    }

    /**
     * Scrubbing does not seek on start or progress. Only the final position is sent to the client.
     */
    override fun onSeekEnded(position: Long) {
        hornetClient.seekTo(position)
    }

    private fun createHornetClientListener(): HornetClientListener {
        return object : HornetClientListener {
            override fun onContentReady() {
                videoModeHandler.setUiMode(UiMode.CONTENT)
            }

            override fun onContentEvent(contentEvent: ContentEvent) {
                Timber.v("onContentEvent($contentEvent)")
                // Only Preparing and Ended switch to SHUTTER. Readiness is signalled separately
                // through onContentReady. Every event is still forwarded afterwards.
                when (contentEvent) {
                    is ContentEvent.Preparing -> {
                        videoModeHandler.setUiMode(UiMode.SHUTTER)
                    }
                    is ContentEvent.Prepared,
                    ContentEvent.StallStarted,
                    ContentEvent.StallEnded,
                    ContentEvent.Playing,
                    ContentEvent.Paused,
                    ContentEvent.Stopped -> {
                        // no UI mode change
                    }
                    ContentEvent.Ended -> {
                        videoModeHandler.setUiMode(UiMode.SHUTTER)
                    }
                    is ContentEvent.PositionUpdated -> {
                    }
                    else -> {}
                }
                playerEventListeners.forEach {
                    it.onContentEvent(contentEvent)
                }
            }

            override fun onAdEvent(adEvent: AdEvent) {
                Timber.v("onAdEvent($adEvent)")
                Utils.checkMainThread()
                // An ad roll moves SHUTTER to AD to SHUTTER. isPlayingAds gates onSkipAd, and
                // Conviva start and stop calls bracket the roll.
                when (adEvent) {
                    is AdEvent.AdRollStarted -> {
                        isPlayingAds = true
                        convivaTracker?.startAd(adEvent.adRollInfo.rollName)
                        videoModeHandler.setUiMode(UiMode.SHUTTER)
                    }
                    is AdEvent.AdRollPrepared -> {
                        videoModeHandler.setUiMode(UiMode.AD)
                    }
                    is AdEvent.AdRollEnded -> {
                        videoModeHandler.setUiMode(UiMode.SHUTTER)
                        isPlayingAds = false
                        convivaTracker?.stopAd()
                    }
                    is AdEvent.Error -> Timber.e("Hornet error: ${adEvent.error}")
                    else -> {}
                }

                playerEventListeners.forEach {
                    it.onAdEvent(adEvent)
                }
            }

            override fun onError(error: OasisError) {
                Timber.e(error, "onError")
                // The error goes to Conviva before the main-thread check runs.
                convivaTracker?.reportError(error)
                Utils.checkMainThread()
                playerEventListeners.forEach {
                    it.onContentEvent(ContentEvent.Error(error))
                }
            }

        }
    }

    private fun createHornetClient(): HornetClient {
        // Every client receives the same coordinator, so fullscreen listeners and state survive
        // reset.
        val orcaClient = OrcaNativeClient(context, jsBridge, fullscreenCoordinator)
        val newHornetClient = HornetClient(orcaClient, jsBridge)
        // Re-binds the view that is currently held, so a rebuilt client renders into it without
        // another setPlayerView call.
        getPlayerView()?.let(newHornetClient::setPlayerView)
        newHornetClient.addListener(hornetClientListener)
        openMeasurementTracker?.let(newHornetClient::addViewabilityProvider)
        return newHornetClient
    }

    private fun createContentSurfaceCallback(): SurfaceCallback {
        return object : SurfaceCallback {
            override fun onSurfaceCreated(surface: Surface) {
                Timber.v("surfaceCreated")
                this@HornetPlayerApiStrategy.videoPlayer.setSurface(surface)
            }

            override fun onSurfaceDestroyed() {
                Timber.v("surfaceDestroyed")
                this@HornetPlayerApiStrategy.videoPlayer.clearSurface()
            }
        }
    }

    /**
     * Returns whether or not the player currently playing should be released and recreated once the
     * activity is paused/resumed.
     */
    private fun shouldReleasePlayerOnActivityPause() : Boolean {
        // Only TV devices release and rebuild the player across pause and resume.
        return Utils.isTV(context)
    }

    /**
     * position is null for live streams. isLiveEdge records that the stream was live, not whether
     * it was at the edge.
     */
    private data class PlayerState(
            val videoBundle: VideoBundle?,
            val position: Long?,
            val isPlaying: Boolean,
            val isLiveEdge: Boolean
    )

}
