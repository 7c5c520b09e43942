/*
 * Turns a stream of OasisUiState snapshots into change-only callbacks on a PlayerBindingAdapter.
 * Each flag below holds the last value reported, and each report step calls the listener only when
 * the snapshot differs from it. The order of steps in setState fixes the order of callbacks for
 * one snapshot. Progress reports also add up seconds of non-ad playback and fire onEngaged once,
 * after five seconds.
 */
package de.renmezo.galileo.util

import de.renmezo.oasisplayer.player.Subtitle
import player.overlay.OasisUi
import player.overlay.OasisUiState
import player.overlay.PlayerActions
import app.player.PlayerBindingAdapter

class PlayerStateReporter(private val playerApiCallbackListener: PlayerBindingAdapter) : OasisUi {
  private var actions: PlayerActions = NoOpPlayerActions()
  override val isVisible = true

  private var playing = false
  private var stalling = false
  private var started = false
  private var playlistEndReached = false
  private var paused = false
  private var fullscreen = false
  private var muted = false
  private var initialised = false
  private var inAd = false

  private var watchedSeconds = 0.0
  private var lastPosition = 0.0
  /**
   * Stays true until five seconds of content are watched; while true, leaving an ad sends
   * onInitialised again.
   */
  private var startPending = true

  override fun setActions(actions: PlayerActions) {
    this.actions = actions
  }

  override fun setState(state: OasisUiState) {
    // Runs first, so the very first snapshot sends onInitialised before any other callback.
    state.reportAdTransitions()
    state.reportMute()
    state.reportFullscreen()
    state.reportStart()
    state.reportPlaying()
    state.reportStalling()
    state.reportPause()
    state.reportPosition()
    state.reportError()
    state.reportPlaylistEnd()
  }

  override fun requestVisibility(show: Boolean) {}

  private fun OasisUiState.reportError() {
    error?.let { playerApiCallbackListener.onError(it.message) }
  }

  private fun OasisUiState.reportAdTransitions() {
    // The first call only sends onInitialised and leaves inAd unchanged; ad changes count only
    // from the next call on.
    if (!initialised) {
      initialised = true
      playerApiCallbackListener.onInitialised()
    } else if (isStarted && isAd && inAd != isAd) {
      inAd = isAd
      playerApiCallbackListener.onEngaged()
    } else if (isStarted && !isAd && inAd != isAd) {
      inAd = isAd
      // Leaving an ad before engagement sends onInitialised again, not onEngaged.
      if (startPending) playerApiCallbackListener.onInitialised()
    }
  }

  private fun OasisUiState.reportFullscreen() {
    if (fullscreen != isFullscreen) {
      fullscreen = isFullscreen
      playerApiCallbackListener.onFullscreenChanged(fullscreen)
    }
  }

  private fun OasisUiState.reportMute() {
    if (muted != isMuted) {
      muted = isMuted
      playerApiCallbackListener.onMuteChanged(muted)
    }
  }

  private fun OasisUiState.reportPlaying() {
    if (playing != isPlaying) {
      playing = isPlaying
      playerApiCallbackListener.onPlayingChanged(playing)
    }
  }

  private fun OasisUiState.reportStalling() {
    if (stalling != isStalling) {
      stalling = isStalling
      playerApiCallbackListener.onStallingChanged(stalling)
    }
  }

  private fun OasisUiState.reportStart() {
    if (started != isStarted) {
      started = isStarted
      // Only a change from false to true calls onStart; a change back to false only updates the
      // flag.
      if (started) playerApiCallbackListener.onStart()
    }
  }

  private fun OasisUiState.reportPause() {
    // paused starts as false, so a first snapshot that is not paused sends nothing, and one that
    // is paused sends only onPause.
    if (paused != isPaused) {
      paused = isPaused
      if (paused) playerApiCallbackListener.onPause()
      else playerApiCallbackListener.onResume()
    }
  }

  private fun OasisUiState.reportPosition() {
    // Progress is reported only when both position and duration are present.
    position?.let { currentPosition ->
      duration?.let { duration ->
        reportProgress(currentPosition.toDouble(), duration.toDouble(), isAd, bufferedTimeRanges)
      }
    }
  }

  private fun reportProgress(position: Double, originalDuration: Double, isAd: Boolean, bufferedTimeRanges: List<List<Double>>?) {
    // Seconds become milliseconds, as for the buffer below. A zero duration is replaced by 1000
    // so the listener never receives zero.
    val duration = (originalDuration * 1000).toLong().let { rawDuration ->
      if (rawDuration == 0L) {
        1000L  // fallback when the reported duration is zero
      } else {
        rawDuration
      }
    }

    // The buffer end is the second value of the last range, in ms, for example [[0.0, 4.0], [10.0,
    // 12.5]] gives 12500. It is null if the list is null or empty, or if its last range has fewer
    // than two values.
    val bufferPosition = bufferedTimeRanges?.takeIf { it.isNotEmpty() }?.let {
      val latestBufferTimeRange = it.last()
      if (latestBufferTimeRange.size >= 2) {
        val secondsToMs = 1000.0
        latestBufferTimeRange[1].times(secondsToMs).toLong()
      } else {
        null
      }
    }
    playerApiCallbackListener.onProgress((position * 1000).toLong(), bufferPosition, duration)
    if (!isAd) {
      // Only forward steps of at most one second count, so seeks are not counted. From 10.0 to
      // 10.5 adds 0.5; a jump to 40.0 adds nothing but still moves lastPosition.
      if (position - lastPosition > 0 && position - lastPosition <= 1) {
        watchedSeconds += position - lastPosition
      }
      // Not updated during ads, so the first content tick after an ad is compared with the last
      // position before it.
      lastPosition = position
      // startPending turns false here, so this onEngaged fires at most once.
      if (startPending && watchedSeconds >= 5.0) {
        startPending = false
        playerApiCallbackListener.onEngaged()
      }
    }
  }

  private fun OasisUiState.reportPlaylistEnd() {
    if (playlistEndReached != playlistEnded) {
      playlistEndReached = playlistEnded
      // The flag passed is true only when recommendations is neither null nor empty.
      if (playlistEndReached) playerApiCallbackListener.onPlaylistEnd(!recommendations.isNullOrEmpty())
    }
  }

  /**
   * Its methods do nothing; it fills actions until setActions is called.
   */
  class NoOpPlayerActions : PlayerActions {
    override fun selectAudioTrack(index: Int) {}
    override fun adSlotClicked() {}
    override fun selectSubtitle(subtitle: Subtitle?) {}
    override fun selectQuality(index: Int) {}
    override fun enterFullscreen() {}
    override fun exitFullscreen() {}
    override fun pause() {}
    override fun play() {}
    override fun seekEnd() {}
    override fun seekStart() {}
    override fun seekTo(position: Double) {}
  }
}
