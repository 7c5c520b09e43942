/*
 * Maps each native player event to the camelCase string held in eventName. The constants cover
 * volume and mute, stalls, seeking, play state, errors, readiness, source loading, quality,
 * picture-in-picture, AirPlay, taps, video size and fullscreen.
 */
package de.renmezo.oasisplayer.orca

enum class OrcaNativePlayerEvent(
    val eventName: String
) {
    ON_VOLUME_CHANGED("onVolumeChanged"),
    ON_MUTED("onMuted"),
    ON_UNMUTED("onUnmuted"),
    ON_STALL_STARTED("onStallStarted"),
    ON_STALL_ENDED("onStallEnded"),
    ON_SEEK("onSeek"),
    ON_SEEKED("onSeeked"),
    ON_PLAYBACK_FINISHED("onPlaybackFinished"),
    ON_PAUSED("onPaused"),
    ON_PLAYING("onPlaying"),
    ON_ERROR("onError"),
    ON_READY("onReady"),
    ON_SOURCE_LOADED("onSourceLoaded"),
    ON_VIDEO_PLAYBACK_QUALITY_CHANGED("onVideoPlaybackQualityChanged"),
    ON_PICTURE_IN_PICTURE_AVAILABLE_STATE_CHANGED("onPictureInPictureAvailableStateChanged"),
    ON_PICTURE_IN_PICTURE_ENTERED("onPictureInPictureEntered"),
    ON_PICTURE_IN_PICTURE_EXITED("onPictureInPictureExited"),
    ON_AIRPLAY_AVAILABLE_STATE_CHANGED("onAirPlayAvailableStateChanged"),
    ON_AIRPLAY_ENTERED("onAirPlayEntered"),
    ON_AIRPLAY_EXITED("onAirPlayExited"),
    ON_TAP_ON_PLAYER("onTapOnPlayer"),
    ON_VIDEO_SIZE_CHANGED("onVideoSizeChanged"),
    ON_FULLSCREEN_ENTERED("onFullscreenEntered"),
    ON_FULLSCREEN_EXITED("onFullscreenExited");

    /**
     * The empty companion object lets other code declare extension functions that are called on
     * the enum type itself.
     */
    companion object
}
