package app.player

/**
 * Player state changes for a screen. Every callback does nothing by default; the player's start, pause, resume,
 * stalling and playlist end also arrive as the screen's video started, playback stopped/started, buffering and ended.
 */
interface PlayerBindingAdapter {
    fun onInitialised() {}
    fun onEngaged() {}
    fun onStart() = onVideoStarted()
    fun onPause() = onPlaybackStopped()
    fun onResume() = onPlaybackStarted()
    fun onPlayingChanged(isPlaying: Boolean) {}
    fun onStallingChanged(isStalling: Boolean) = onBufferingChanged(isStalling)
    fun onFullscreenChanged(isFullscreen: Boolean) {}
    fun onMuteChanged(isMute: Boolean) {}
    fun onProgress(position: Long, bufferPosition: Long?, duration: Long) {}
    fun onPlaylistEnd(hasRecommendations: Boolean) = onEndedChanged(hasRecommendations)
    fun onError(exceptionTrace: String?) {}

    fun onVideoStarted() {}
    fun onPlaybackStarted() {}
    fun onPlaybackStopped() {}
    fun onBufferingChanged(isBuffering: Boolean) {}
    fun onEndedChanged(hasRecommendations: Boolean) {}
    fun onControlsLockChanged(locked: Boolean) {}
    fun onProgressReset() {}
    fun onProgressOffsetSet() {}
}
