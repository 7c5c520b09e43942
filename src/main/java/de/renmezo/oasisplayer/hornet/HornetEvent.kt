/*
 * Maps each player event constant to the exact string name it carries. Lookups and registrations
 * keyed by text have to use that string. The constant's own name is not a reliable guide. Content
 * and playback events come first, and ad-related events follow from AD_SCHEDULER_TIMED_OUT on.
 */
package de.renmezo.oasisplayer.hornet

/**
 * eventName is case-sensitive camelCase. For example, PLAYBACK_STARTED carries "playbackStarted",
 * not the constant's name. Declaration order fixes each constant's ordinal and the order of
 * entries, so reordering changes both.
 */
enum class HornetEvent(val eventName: String) {
    PLAYBACK_FINISHED("playbackFinished"),

    PLAYBACK_STARTED("playbackStarted"),

    POSITION_CHANGE("positionChange"),
    DURATION_UPDATE("durationUpdate"),
    VIDEO_QUALITY_CHANGED("videoQualityChanged"),
    /**
     * The three content quartile constants drop the TIME_UPDATE part in their strings, so this one
     * carries just "firstQuartile".
     */
    TIME_UPDATE_FIRST_QUARTILE("firstQuartile"),
    TIME_UPDATE_MIDPOINT("midpoint"),
    TIME_UPDATE_THIRD_QUARTILE("thirdQuartile"),
    SOURCE_LOADED("sourceLoaded"),
    PLAY("play"),
    NATIVE_PLAY("nativePlay"),
    PLAYING("playing"),
    PAUSE("pause"),
    PAUSED("paused"),
    READY("ready"),
    ERROR("error"),
    VOLUME_CHANGED("volumeChanged"),
    STALL_STARTED("stallStarted"),
    STALL_ENDED("stallEnded"),
    SEEKED("seeked"),
    SEEK("seek"),
    FULLSCREEN_ENTERED("fullscreenEntered"),
    FULLSCREEN_EXITED("fullscreenExited"),
    AB_DISPLAY_NONE_DETECTED("abDisplayNoneDetected"),
    TAP_ON_PLAYER("tapOnPlayer"),
    VIDEO_SIZE_CHANGED("videoSizeChanged"),
    BUFFERED_TIME_RANGES_UPDATE("bufferedTimeRangesUpdate"),
    PICTURE_IN_PICTURE_AVAILABLE_STATE_CHANGED("pictureInPictureAvailableStateChanged"),
    PICTURE_IN_PICTURE_ENTERED("pictureInPictureEntered"),
    PICTURE_IN_PICTURE_EXITED("pictureInPictureExited"),
    /**
     * The strings capitalise the P ("airPlay…"), unlike the single-word AIRPLAY constant names.
     */
    AIRPLAY_AVAILABLE_STATE_CHANGED("airPlayAvailableStateChanged"),
    AIRPLAY_ENTERED("airPlayEntered"),
    AIRPLAY_EXITED("airPlayExited"),
    PLAYBACK_FINISHED_FOLLOWED_BY_ADS("playbackFinishedFollowedByAds"),
    AD_SCHEDULER_TIMED_OUT("adSchedulerTimedOut"),
    AD_ROLL_STARTED("adRollStarted"),

    AD_ROLL_EMPTY("adRollEmpty"),
    AD_STALL_STARTED("adStallStarted"),
    AD_STALL_ENDED("adStallEnded"),
    AD_LOADED("adLoaded"),
    AD_VIDEO_QUALITY_CHANGED("adVideoQualityChanged"),
    AD_VIDEO_START("adVideoStart"),

    AD_STARTED("adStarted"),

    AD_IMPRESSION("adImpression"),
    AD_PLAYING("adPlaying"),
    AD_PAUSED("adPaused"),
    AD_VIDEO_FIRST_QUARTILE("adVideoFirstQuartile"),
    AD_VIDEO_MIDPOINT("adVideoMidpoint"),
    AD_VIDEO_THIRD_QUARTILE("adVideoThirdQuartile"),
    AD_VIDEO_COMPLETE("adVideoComplete"),

    AD_STOPPED("adStopped"),
    AD_SKIPPED("adSkipped"),

    AD_ROLL_FINISHED("adRollFinished"),
    AD_POSITION_CHANGE("adPositionChange"),
    AD_LINEAR_CHANGE("adLinearChange"),
    AD_DURATION_CHANGE("adDurationChange"),
    /**
     * The wire string is "adClickThru", not "adClickThrough".
     */
    AD_CLICK_THROUGH("adClickThru"),
    AD_INTERACTION("adInteraction"),
    AD_USER_ACCEPT_INVITATION("adUserAcceptInvitation"),
    AD_USER_MINIMIZE("adUserMinimize"),
    AD_USER_CLOSE("adUserClose"),
    AD_VOLUME_CHANGE("adVolumeChange"),
    AD_ERROR("adError"),
    AD_BLOCKER_STATE_CHANGED("adBlockerStateChanged"),
    AD_EXPANDED_CHANGE("adExpandedChange"),
    AD_SIZE_CHANGE("adSizeChange"),
    AD_FULLSCREEN_ENTERED("adFullscreenEntered"),
    AD_FULLSCREEN_EXITED("adFullscreenExited"),
    AD_ROLL_MARKERS_UPDATE("adRollMarkersUpdate"),
    /**
     * The semicolon ends the constant list, which Kotlin requires because a member declaration
     * follows.
     */
    AD_CLICK_THROUGH_BLOCKED("adClickThroughBlocked");

    /**
     * This companion has no members. It still lets extension functions be declared on
     * HornetEvent.Companion.
     */
    companion object
}
