/*
 * Event constants with lowercase, separator-free names such as "adpositionchange". They differ
 * from HornetEvent's camelCase strings, so the two sets are not interchangeable.
 */
package de.renmezo.oasisplayer.mockingbird

enum class MockingbirdEvent(val eventName: String) {
    DESTROYED("destroyed"),
    PLAYLIST_INDEX_CHANGED("playlistindexchanged"),
    PLAYLIST_END("playlistend"),
    PLAYING("playing"),
    POSITION_CHANGE("positionchange"),
    PAUSED("paused"),
    AD_STARTED("adstarted"),
    AD_IMPRESSION("adimpression"),
    AD_PLAYING("adplaying"),
    AD_POSITION_CHANGE("adpositionchange"),
    AD_PAUSED("adpaused"),
    AD_ROLL_STARTED("adrollstarted"),
    AD_ROLL_EMPTY("adrollempty"),
    AD_ROLL_FINISHED("adrollfinished"),
    REQUIRE_RECOMMENDATIONS("requirerecommendations"),
    RECOMMENDATION_SELECTED("recommendationselected"),
    FULLSCREEN_ENTERED("fullscreenentered"),
    FULLSCREEN_EXITED("fullscreenexited"),
    VIDEO_QUALITY_CHANGED("videoqualitychanged");

    /**
     * This companion has no members, but it can serve as a receiver for extension functions.
     */
    companion object
}
